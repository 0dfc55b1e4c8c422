/*
 * Shows a completion screen after a junk clean, with a cleaned-junk message, an OK button and, for
 * non-subscribers, a pro banner. OK and the action-bar up arrow only finish this screen, but the
 * hardware Back key restarts MainActivity through backToMain. Below API level N_MR1 the message
 * begins with the static jnkString read from JunkCleanActivity, so that field must already hold
 * the wanted text when this screen is created.
 */
package org.fenvilin.booster.cleaner.fixer.after;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;

public class AfterCC extends AppCompatActivity {
    LinearLayout bannerLayout;
    ImageView okButton;
    TextView junkText;

    // Has no effect.
    private void checkTimestamp(long timestamp) {
        if (((int) (timestamp % 2)) <= 1) {
        }
    }

    /**
     * Starts MainActivity with NEW_TASK and CLEAR_TOP, so a copy already in the task has the
     * screens above it closed. It then finishes this screen so that it is not left behind.
     */
    private void backToMain() {
        checkTimestamp(System.currentTimeMillis());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_after_cc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.okButton = findViewById(R.id.btn_ok);
        this.bannerLayout = findViewById(R.id.flBanner);
        // Subscription state is read only once, here. A purchase made while the screen is open
        // changes the banner only after the screen is created again.
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(this.bannerLayout);
        }
        // OK only finishes this screen, so the user lands on whatever screen was below it rather
        // than on a restarted main screen.
        this.okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AfterCC.this.finish();
            }
        });
        this.junkText = findViewById(R.id.tx_junk_aftercc);
        // N_MR1 is API 25. Below it, a jnkString of "120 MB" gives "120 MB " followed by the
        // junk_cleaned text. From API 25 on, only the junk_cleaned text is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            this.junkText.setText(JunkCleanActivity.jnkString + " " + getString(R.string.junk_cleaned));
        } else {
            this.junkText.setText(getString(R.string.junk_cleaned));
        }
    }

    class BackToMainListener implements View.OnClickListener {
        AfterCC activity;

        @Override
        public void onClick(View v) {
            this.activity.backToMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back goes to a fresh main screen, and the event is still passed on so the default back
        // handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells AppCompat that up navigation was handled here.
        finish();
        return true;
    }
}
