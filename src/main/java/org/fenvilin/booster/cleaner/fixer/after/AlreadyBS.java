/*
 * Shows a status screen with a tick row, a circle image, an OK button, a pro banner for
 * non-subscribers and four shortcut buttons. All four shortcuts are handled by the activity's own
 * onClick, which shares a single one-second debounce. Three of them start SDActivity, RBActivity
 * or DTMain with NEW_TASK and CLEAR_TOP and then finish this screen, and the home shortcut runs
 * the default back handling. AdStateListener holds the icon and animation changes for an ad that
 * loads or fails to load. It reaches the views through its activity field and loads animations
 * with the context field. Back and up are not overridden to restart the main screen.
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.SDActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

public class AlreadyBS extends AppCompatActivity implements View.OnClickListener {
    LinearLayout buttonLayout;
    ImageView circleImage;
    LinearLayout dtButton;
    private LinearLayout flBanner;
    Animation fadeAnimation;
    LinearLayout homeButton;
    /**
     * Holds the uptime in milliseconds of the last accepted shortcut click. It starts at 0, so the
     * first click passes once the device has been up for at least one second.
     */
    private long mLastClickTime = 0;
    LinearLayout moreButton;
    ImageView okButton;
    LinearLayout pboostButton;
    LinearLayout tickLayout;
    /**
     * Refers to the activity itself, kept in a field so that AdStateListener can load animations
     * with it.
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
            // The time is stored before the switch, so even an unlisted id starts a new window.
            // For example, after a click accepted at 5000 ms, a click at 5600 ms is dropped (600 <
            // 1000) and one at 6000 ms passes.
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.btn_more_alreadybs :
                    Intent intent = new Intent(this, SDActivity.class);
                    // Each shortcut closes this screen, so back from the target does not come
                    // here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                case R.id.btn_pboost_alreadybs :
                    Intent boostIntent = new Intent(this, RBActivity.class);
                    boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(boostIntent);
                    finish();
                    return;
                // Home starts no screen and does not finish here itself. It hands over to the
                // superclass back handling.
                case R.id.btn_homebig_alreadybs :
                    super.onBackPressed();
                    return;
                case R.id.btn_dt_alreadybs :
                    Intent testsIntent = new Intent(this, DTMain.class);
                    testsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(testsIntent);
                    finish();
                    return;
                // Other ids do nothing, but they have already used up the debounce window.
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_already_bs);
        this.flBanner = findViewById(R.id.flNative);
        this.tickLayout = findViewById(R.id.ly_tick_alreadyBs);
        // The tick and button rows are shown at once instead of waiting for an ad callback.
        this.tickLayout.setVisibility(View.VISIBLE);
        this.circleImage = findViewById(R.id.img_circle_alreadybs);
        this.okButton = findViewById(R.id.btn_ok);
        this.buttonLayout = findViewById(R.id.ly_btn_alreadybs);
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.moreButton = findViewById(R.id.btn_more_alreadybs);
        this.pboostButton = findViewById(R.id.btn_pboost_alreadybs);
        this.homeButton = findViewById(R.id.btn_homebig_alreadybs);
        this.dtButton = findViewById(R.id.btn_dt_alreadybs);
        // All four buttons share this one listener, which tells them apart by view id in onClick.
        this.moreButton.setOnClickListener(this);
        this.pboostButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.dtButton.setOnClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // OK is outside the debounce and only finishes this screen.
        this.okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AlreadyBS.this.checkTimestamp(System.currentTimeMillis());
                AlreadyBS.this.finish();
            }
        });
        // The banner goes into the flNative container only for non-subscribers.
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
     * Changes the circle image and the rows in response to ad events. Its activity field must
     * point at a live AlreadyBS before any callback runs, because every callback reads views
     * through it.
     */
    class AdStateListener extends AdListener{
        AlreadyBS activity;

        AdStateListener() {
        }

        @Override
        public void onAdLoaded() {
            // When the ad loads, the tick row is shown and the circle gets the check icon with the
            // scan animation. The button row is left as it is.
            this.activity.tickLayout.setVisibility(View.VISIBLE);
            this.activity.circleImage.setImageResource(R.drawable.ic_applock_check);
            this.activity.fadeAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.bg_animation_scan);
            this.activity.circleImage.startAnimation(this.activity.fadeAnimation);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // When the ad fails, both rows are shown and the circle gets the shield image with the
            // fade animation instead.
            this.activity.tickLayout.setVisibility(View.VISIBLE);
            this.activity.buttonLayout.setVisibility(View.VISIBLE);
            this.activity.circleImage.setImageResource(R.drawable.circle_of_sheild_png);
            this.activity.fadeAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_anim);
            this.activity.circleImage.startAnimation(this.activity.fadeAnimation);
        }

        /**
         * Opening, leaving the app and closing need no change to the screen.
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
