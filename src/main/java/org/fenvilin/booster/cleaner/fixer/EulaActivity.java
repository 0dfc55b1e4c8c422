/*
 * License screen that plays an entrance animation behind a short loading dialog on the first
 * launch, and on later launches starts the splash screen at once. An "isFirstTime" flag in the
 * default shared preferences is cleared with commit before the task starts, so the animated path
 * runs once per install. PostTask's onPreExecute shows the progress dialog, its empty background
 * step returns at once, and onPostExecute dismisses the dialog and starts four animations;
 * progressDialog is shared between those two callbacks. Accept opens the splash screen, and
 * decline finishes this activity.
 */
package org.fenvilin.booster.cleaner.fixer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class EulaActivity extends Activity implements Animation.AnimationListener {

    SweetAlertDialog progressDialog;
    Animation imageAnimation;
    Animation logoAnimationCopy;
    Animation rightTitleAnimation;
    Animation leftTitleAnimation;
    Animation buttonAnimation;

    ImageView logoImage;
    TextView leftTitle;
    TextView rightTitle;
    Button acceptButton;
    Boolean isFirstTime;

    private void checkTimeParity(long time){
        long t = time % 2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }

    /**
     * Checks the WRITE_EXTERNAL_STORAGE grant and returns true only for PERMISSION_GRANTED.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eula);

        acceptButton = findViewById(R.id.accept_eula_button);
        Button declineButton = findViewById(R.id.decline_eula_button);
        logoImage = findViewById(R.id.imageView);
        leftTitle = findViewById(R.id.splashTitleLeft);
        rightTitle = findViewById(R.id.splashTitleRight);
        TextView wlcTitle = findViewById(R.id.textView3);
        // LinkMovementMethod lets any ClickableSpan in this text react to taps. Without it, spans
        // are drawn but clicks do nothing.
        wlcTitle.setMovementMethod(LinkMovementMethod.getInstance());

        checkTimeParity(System.currentTimeMillis());

        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        // A missing key defaults to true, so a fresh install takes the animated path.
        isFirstTime = appSharedPrefs.getBoolean("isFirstTime", true);
        if (isFirstTime){
            prefsEditor.putBoolean("isFirstTime", false);
            // commit writes synchronously, so the flag is saved before the task runs, and the
            // first launch counts as done even if the app exits right after.
            prefsEditor.commit();
            new PostTask().execute();

        }
        else {
            // Returning users go straight to the splash screen. This activity is not finished, so
            // Back returns to it.
            Intent i = new Intent(this, EnterSplashActivity.class);
            startActivity(i);
        }


        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EulaActivity.this, EnterSplashActivity.class);
                startActivity(i);
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * AsyncTask runs onPreExecute, then doInBackground, then onPostExecute, with both callbacks on
     * the UI thread. That order ensures progressDialog exists before onPostExecute dismisses it.
     */
    private class PostTask extends AsyncTask<Void, Void, Void> {


        public PostTask() {

        }

        @Override
        protected Void doInBackground(Void... args) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.splash_step_1);
            logoAnimationCopy =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_step_1);
            leftTitleAnimation =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_step_2_left_title);
            buttonAnimation =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_step_2);
            rightTitleAnimation =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);

            // The animations start only after the dialog is dismissed, so they play on the
            // uncovered layout.
            logoImage.startAnimation(imageAnimation);
            acceptButton.startAnimation(buttonAnimation);
            leftTitle.startAnimation(leftTitleAnimation);
            rightTitle.startAnimation(rightTitleAnimation);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new SweetAlertDialog(EulaActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setTitleText("Loading");
            // With setCancelable(false), Back cannot close the dialog while it is shown.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
