/*
 * Shows a status screen with a circle image, an OK button, a pro banner for non-subscribers and
 * four shortcut buttons handled by the activity's own onClick under a single one-second debounce.
 * Three shortcuts start SDActivity, RBActivity or DTMain with NEW_TASK and CLEAR_TOP and finish
 * this screen, and the home shortcut runs the default back handling. A progress bar gets a
 * ChasingDots spinner and is then hidden. The tick and button rows keep the visibility the
 * inflated layout gives them. AdStateListener holds the changes for an ad that loads or fails to
 * load, reaching views through its activity field and the context field.
 */
package org.fenvilin.booster.cleaner.fixer.after;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.ChasingDots;
import com.google.android.gms.ads.AdListener;

import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.SDActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

public class Already_CC extends AppCompatActivity implements View.OnClickListener {
    LinearLayout buttonLayout;
    ImageView circleImage;
    LinearLayout dtButton;
    private LinearLayout flBanner;
    Animation fadeAnimation;
    LinearLayout homeButton;
    /**
     * Holds the uptime in milliseconds of the last accepted shortcut click. Starting at 0 lets the
     * first click through once uptime reaches one second.
     */
    private long mLastClickTime = 0;
    LinearLayout moreButton;
    ImageView okButton;
    LinearLayout pboostButton;
    private ProgressBar probarWaveBS;
    LinearLayout tickLayout;
    /**
     * Refers to the activity itself, used as the Context when AdStateListener loads animations.
     */
    Context context = this;

    // Has no effect.
    private void checkTimestamp(long timestamp) {
        if (((int) (timestamp % 2)) <= 1) {
        }
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that come within one second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
            // Stamping the time before the switch means any click, even one on an unlisted id,
            // blocks the next second. For example, after a click accepted at 8000 ms, a click at
            // 8999 ms is ignored and one at 9000 ms passes.
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.btn_more_alreadycc :
                    Intent intent = new Intent(this, SDActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                case R.id.btn_pboost_alreadycc :
                    Intent boostIntent = new Intent(this, RBActivity.class);
                    boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(boostIntent);
                    finish();
                    return;
                // Home starts no other screen. It runs the superclass back handling instead of
                // finish().
                case R.id.btn_homebig_alreadycc :
                    super.onBackPressed();
                    return;
                case R.id.btn_dt_alreadycc :
                    Intent testsIntent = new Intent(this, DTMain.class);
                    testsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(testsIntent);
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.acti_already_cc);
        this.probarWaveBS = findViewById(R.id.ProbWave_alreadycc);
        // The ChasingDots drawable is set first so the spinner is ready if the bar is shown again.
        // The bar is then hidden a few lines below.
        this.probarWaveBS.setIndeterminateDrawable(new ChasingDots());
        this.flBanner = findViewById(R.id.flNative);
        this.okButton = findViewById(R.id.btn_ok);
        this.probarWaveBS.setVisibility(View.GONE);
        // Unlike the BS screen, onCreate leaves the tick and button rows at their layout
        // visibility.
        this.tickLayout = findViewById(R.id.ly_tick_alreadycc);
        this.circleImage = findViewById(R.id.img_circle_alreadycc);
        this.buttonLayout = findViewById(R.id.ly_btn_alreadycc);
        this.moreButton = findViewById(R.id.btn_more_alreadycc);
        this.pboostButton = findViewById(R.id.btn_pboost_alreadycc);
        this.homeButton = findViewById(R.id.btn_homebig_alreadycc);
        this.dtButton = findViewById(R.id.btn_dt_alreadycc);
        // All four shortcuts go to this activity's onClick and share its debounce.
        this.moreButton.setOnClickListener(this);
        this.pboostButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.dtButton.setOnClickListener(this);
        checkTimestamp(System.currentTimeMillis());
        // OK is not debounced and only finishes the screen.
        this.okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Already_CC.this.finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The pro banner is added to flNative only for users who are not subscribers.
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(this.flBanner);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Updates the spinner, rows and circle in response to ad events. Its activity field must be
     * set to a live Already_CC before any callback, because every callback reads views through it.
     */
    class AdStateListener extends AdListener{
        Already_CC activity;

        AdStateListener() {
        }

        @Override
        public void onAdLoaded() {
            // Each callback hides the spinner first, so it does not stay visible over the result.
            this.activity.probarWaveBS.setVisibility(View.GONE);
            this.activity.tickLayout.setVisibility(View.VISIBLE);
            // When the ad loads, the tick row is shown and the circle gets the check icon with the
            // scan animation. The button row is not touched.
            this.activity.circleImage.setImageResource(R.drawable.ic_applock_check);
            this.activity.fadeAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.bg_animation_scan);
            this.activity.circleImage.startAnimation(this.activity.fadeAnimation);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            this.activity.probarWaveBS.setVisibility(View.GONE);
            this.activity.tickLayout.setVisibility(View.VISIBLE);
            // Only the failure path also shows the button row, and it switches the circle to the
            // shield image with the fade animation.
            this.activity.buttonLayout.setVisibility(View.VISIBLE);
            this.activity.circleImage.setImageResource(R.drawable.circle_of_sheild_png);
            this.activity.fadeAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_anim);
            this.activity.circleImage.startAnimation(this.activity.fadeAnimation);
        }

        /**
         * The remaining ad events leave the screen unchanged.
         */
        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
        }
    }
}
