/*
 * Shows a completion screen that starts a slow rotation animation on a snow image, with an OK
 * button and a pro banner for non-subscribers. OK and the up arrow only finish the screen, and the
 * hardware Back key goes through backToMain to restart MainActivity. All views are looked up and
 * wired once, in onCreate.
 */
package org.fenvilin.booster.cleaner.fixer.after;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

public class AfterCD extends AppCompatActivity {
    LinearLayout bannerLayout;
    ImageView okButton;
    Animation rotateAnimation;
    ImageView snowImage;

    // Has no effect.
    private void checkTimestamp(long timestamp) {
        if (((int) (timestamp % 2)) <= 1) {
        }
    }

    /**
     * NEW_TASK with CLEAR_TOP closes any screens above an existing MainActivity in the task.
     * Finishing afterwards takes this screen off the back stack as well.
     */
    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_after_cd);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.snowImage = findViewById(R.id.img_snow_aftercd);
        // The animation is loaded from resources each time the screen is created and starts at
        // once. Its speed and repetition come from that resource.
        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim_slow);
        this.snowImage.startAnimation(this.rotateAnimation);
        this.okButton = findViewById(R.id.btn_ok);
        this.bannerLayout = findViewById(R.id.flBanner);
        // OK finishes without restarting the main screen, unlike the Back key.
        this.okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AfterCD.this.finish();
            }
        });
        // The banner goes into flBanner only when the user is not a subscriber. Subscribers see
        // the layout empty.
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(this.bannerLayout);
        }
    }

    class BackToMainListener implements View.OnClickListener {
        AfterCD activity;

        @Override
        public void onClick(View v) {
            this.activity.backToMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back restarts the main screen, and the event still goes to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        checkTimestamp(System.currentTimeMillis());
        // Returning true marks the up press as handled.
        finish();
        return true;
    }
}
