/*
 * Lets the user clear the issues DSPro counted, starting from DSPro.lastThreatCount. A clipboard
 * button appears when the service is available, and USB debugging and unknown-sources buttons
 * appear when those settings read 1. The settings buttons open system settings, and onRestart
 * detects the change when the user returns. Each resolved issue lowers count, never below zero.
 * GreenShield switches the screen to its solved state at zero, and onStart runs after onRestart,
 * so it sees the updated count.
 */
package org.fenvilin.booster.cleaner.fixer.DS;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;

public class EnableUnSources extends AppCompatActivity implements View.OnClickListener {

    TextView countText, issuesSolvedText, greatWorkText, wifiPassText, changePassText;
    /**
     * Issues still open; each decrement is guarded, so the value stops at zero.
     */
    int count;
    Animation fadeAnimation;
    LinearLayout clipboardButton, wifiButton, backButton, unknownSourcesButton, usbDebugButton;
    ImageView circleImage, shieldImage;
    /**
     * Records which settings are still on. onRestart re-checks only these and clears a flag once
     * its fix is counted, so an issue is decremented at most once.
     */
    boolean unknownSourcesEnabled, adbEnabled;

    /**
     * The first read, at onCreate, sets the flag and button without touching count, because DSPro
     * already counted this issue. On IllegalArgumentException the flag keeps its previous value.
     */
    private void CheckDebug(){

        try {
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1) {
                adbEnabled = true;
                usbDebugButton.setVisibility(View.VISIBLE);
            } else {
                adbEnabled = false;
                usbDebugButton.setVisibility(View.GONE);
            }
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }



    /**
     * Runs only while adbEnabled is true. Example: with count 3, the user turns debugging off and
     * returns, which gives count 2 and clears the flag, so later returns skip this check. If
     * debugging is still on, nothing changes.
     */
    private void CheckDebugOnRest(){

        try {
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1) {
                usbDebugButton.setVisibility(View.VISIBLE);
            } else {
                if (count > 0){
                    count--;
                }
                adbEnabled = false;
                usbDebugButton.setVisibility(View.GONE);
            }
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void CheckUnknownSources(){

        try {
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1){
                unknownSourcesEnabled = true;
                unknownSourcesButton.setVisibility(View.VISIBLE);
            } else {
                unknownSourcesEnabled = false;
                unknownSourcesButton.setVisibility(View.GONE);
            }
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void CheckUnknownSourcesOnRest(){

        try {
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1){

                unknownSourcesButton.setVisibility(View.VISIBLE);
            } else {
                if (count > 0){
                    count--;
                }
                unknownSourcesEnabled = false;

                unknownSourcesButton.setVisibility(View.GONE);
            }
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Replaces the primary clip with a single-space text and confirms with a toast, only when the
     * service is available.
     */
    private void CleanClipB(){

        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        if(clipboard!=null) {

            ClipData clip = ClipData.newPlainText("label", " ");

            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, getString(R.string.successfully_done), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Changes only the two texts; count is not lowered and the button stays visible, so repeated
     * taps repeat the toast.
     */
    private void markWifiPassChanged(){


        Toast.makeText(this, "Great Work!!", Toast.LENGTH_LONG).show();
        wifiPassText = findViewById(R.id.tx_change_wifi_pass);
        changePassText = findViewById(R.id.txt_yes_i_change_pass);
        wifiPassText.setText(getString(R.string.text_ds_pass_has_changed));
        changePassText.setText(getString(R.string.sd_txt_done));

    }

    private void openDeveloperSettings(){
        startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    private void backToMain(){
        Intent intent = new Intent(EnableUnSources.this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it instead
        // of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openSecuritySettings(){

        // Treated as enabled when the setting cannot be read
        int unknownSourceSettings = 1;

        try {
            // Without a default, getInt throws SettingNotFoundException when the setting is
            // absent; the 1 set above then stays and the settings screen opens.
            unknownSourceSettings = Settings.Secure.getInt(getContentResolver(),Settings.Secure.INSTALL_NON_MARKET_APPS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (!(unknownSourceSettings == 0)){
            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }
    }

    /**
     * The positive button lowers count and resolves the clipboard issue, updating the count and
     * text before GreenShield tests for zero. The negative button leaves everything as is.
     */
    class ClipDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    if (count > 0){
                        count--;
                    }

                    countText.setText(""+count);
                    clipboardButton.setVisibility(View.GONE);
                    GreenShield();
                    CleanClipB();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    }

    private void ClipBDialog(){
        DialogInterface.OnClickListener dialogListener = new ClipDialogListener();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.tx_keep_clipboard))
                .setPositiveButton(getString(R.string.continue_a), dialogListener)
                .setNegativeButton(getString(R.string.cancel), dialogListener)
                .show();
    }

    /**
     * Acts only at zero; it hides both settings buttons and leaves the clipboard and wifi buttons'
     * visibility unchanged.
     */
    private void GreenShield(){

        if(count == 0){

            countText.setVisibility(View.GONE);
            issuesSolvedText.setText(getString(R.string.text_ds_issues_are_solved));
            greatWorkText.setText(getString(R.string.text_ds_great_work));
            circleImage.setImageResource(R.drawable.circle_of_sheild_png);
            shieldImage.setImageResource(R.drawable.shield_green_png);
            usbDebugButton.setVisibility(View.GONE);
            unknownSourcesButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enable_un_sources);

        countText = findViewById(R.id.txt_processing_enable_ds);
        issuesSolvedText = findViewById(R.id.txt_issues_solved_ds);
        greatWorkText = findViewById(R.id.txt_great_work_ds);

        shieldImage = findViewById(R.id.img_shield_enable_ds);
        shieldImage.setImageResource(R.drawable.sheild_red_png);

        circleImage = findViewById(R.id.img_circle_enable_ds);
        circleImage.setImageResource(R.drawable.circle_of_red_sheild_png);

        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        circleImage.startAnimation(fadeAnimation);

        clipboardButton = findViewById(R.id.btn_clipb_eus);
        wifiButton = findViewById(R.id.btn_wifi_eus);
        backButton = findViewById(R.id.btn_back_eus);
        unknownSourcesButton = findViewById(R.id.btn_unon_src_eus);
        usbDebugButton = findViewById(R.id.btn_usb_debug_eus);

        clipboardButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        unknownSourcesButton.setOnClickListener(this);
        usbDebugButton.setOnClickListener(this);



        // INVISIBLE keeps the button's space in the layout until the service check below shows it.
        clipboardButton.setVisibility(View.INVISIBLE);

        if(getSystemService(Context.CLIPBOARD_SERVICE) != null){
            clipboardButton.setVisibility(View.VISIBLE);
        }

        // Read only here, so count starts from the value DSPro stored before starting this screen.
        count = DSPro.lastThreatCount;
        countText.setText(""+count);
        CheckDebug();
        CheckUnknownSources();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to MainActivity instead of the previous screen, since DSPro finishes itself in
        // its onStop.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            backToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the count on each return, after onRestart may have lowered it, and turns the
        // screen green once it reaches zero.
        countText.setText(""+count);
        GreenShield();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only settings that were on at onCreate are re-checked, so turning one on while away
        // shows no button.
        if (adbEnabled) {
            CheckDebugOnRest();
        }

        if (unknownSourcesEnabled) {
            CheckUnknownSourcesOnRest();
        }
    }

    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Ignores clicks within 1000 ms of the last accepted one. Example: a click accepted at
        // 5000 ms makes one at 5600 fail (600 < 1000), and mLastClickTime stays 5000, so a click
        // at 6100 is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()){

            case R.id.btn_clipb_eus :
                ClipBDialog();
                break;

            case R.id.btn_wifi_eus :
                markWifiPassChanged();
                break;

            case R.id.btn_back_eus :
                backToMain();
                break;

            case R.id.btn_unon_src_eus:
                openSecuritySettings();
                break;

            case R.id.btn_usb_debug_eus:
                openDeveloperSettings();
                break;

        }
    }
}
