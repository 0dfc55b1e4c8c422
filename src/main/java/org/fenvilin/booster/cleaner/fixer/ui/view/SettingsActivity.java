/*
 * Shows a settings screen whose two checkboxes mirror the current user's auto-clean and auto-scan
 * flags, plus rows that open support, the tutorial, the terms and two web pages. Subscribers can
 * toggle the flags, and each change is saved at once through the User object taken from App. For
 * other users, a toggle is forced back off and a dialog pointing to the purchase screen is shown
 * instead. Both checkbox states are written back to the user again in onPause and onStop, so the
 * stored flags follow what is on screen when the screen goes away.
 */
package org.fenvilin.booster.cleaner.fixer.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.AboutAppConstants;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.activity.SupportActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;
import org.fenvilin.booster.cleaner.fixer.model.User;
import org.fenvilin.booster.cleaner.fixer.saleactivityes.PurchaseActivity;
import org.fenvilin.booster.cleaner.fixer.tutorial.TutorialActivity;

public class SettingsActivity extends AppCompatActivity {

    protected FrameLayout nativeAdContainer;
    protected LinearLayout supportContainer;
    protected LinearLayout policyContainer;
    protected LinearLayout siteContainer;
    protected LinearLayout termsContainer;
    protected LinearLayout tutorialContainer;
    private LinearLayout llProVer;
    private CheckBox cbClean;
    private CheckBox cbScan;

    // Computes a value that is never used
    private void checkTimeParity(final long time) {
        long remainder = time % 2L;
    }

    /**
     * Copies both checkbox states into the user held by App, persists them with saveSettings and
     * stores the user back in App; it runs from both onPause and onStop.
     */
    private void closeSettings() {
        User currentUser = App.getCurrentUser();
        currentUser.setAutoClean(cbClean.isChecked());
        currentUser.setAutoScan(cbScan.isChecked());
        currentUser.saveSettings();
        App.setCurrentUser(currentUser);
    }

    /**
     * Builds a new dialog on each call, so repeated taps each show their own instance; its pro
     * button launches PurchaseActivity.
     */
    private void createDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_buy_pro);
        LinearLayout btnGetPro = dialog.findViewById(R.id.btnGetPro);
        btnGetPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, PurchaseActivity.class));
            }
        });
        dialog.show();
    }

    /**
     * Wires the link rows; each launch sits in a catch-all so a failed startActivity, for example
     * when no browser can handle the view intent, is silently ignored and the screen stays open.
     */
    private void initListeners() {

        policyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-info.example/PrivacyPolicy.php"));
                    startActivity(browserIntent);
                } catch (Throwable thr) {

                }
            }
        });

        supportContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(SettingsActivity.this, SupportActivity.class);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        siteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-info.example/index.php"));
                    startActivity(browserIntent);
                } catch (Throwable thr) {

                }
            }
        });

        termsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                   // The intent comes ready-made from AboutAppConstants.
                   startActivity(AboutAppConstants.openTermsOfUse());
                } catch (Throwable thr) {

                }
            }
        });

        tutorialContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(SettingsActivity.this, TutorialActivity.class));
                } catch (Throwable thr) {

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        nativeAdContainer = findViewById(R.id.flNative);

        supportContainer = findViewById(R.id.llSupport);
        policyContainer = findViewById(R.id.llPolicy);
        siteContainer = findViewById(R.id.llSite);
        termsContainer = findViewById(R.id.llTerms);
        tutorialContainer = findViewById(R.id.llShowTutorial);

        cbClean = findViewById(R.id.cbAutoClean);
        cbScan = findViewById(R.id.cbAutoScan);

        // Initial states are set before the change listeners are attached further down, so loading
        // saved values neither saves them again nor opens the purchase dialog.
        cbScan.setChecked(App.getCurrentUser().getAutoScan());
        cbClean.setChecked(App.getCurrentUser().getAutoClean());

        // llProVer is looked up and given a click handler only for non-subscribers; for
        // subscribers the field stays null.
        if (!BillingHelper.isSubscriber()) {
            llProVer = findViewById(R.id.llProVer);
            llProVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDialog();
                }
            });
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings));

        // Wraps the title in a span covering its full length so it is drawn in black.
        final Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannable);

        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        // SRC_ATOP keeps the arrow's shape but paints it in the black resource colour before it
        // becomes the up indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The pro banner is added to the ad container only when the user is not a subscriber.
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(nativeAdContainer);
        }

        ImageView ivSite = findViewById(R.id.ivSite);
        ImageView ivPrivacy = findViewById(R.id.ivPrivacy);
        ImageView ivHelp = findViewById(R.id.ivHelp);

        initListeners();

        cbClean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A non-subscriber's toggle is undone by forcing the box off, then the purchase
                // dialog is shown; nothing is saved here.
                if (!BillingHelper.isSubscriber()) {
                    cbClean.setChecked(false);
                    createDialog();
                } else {
                    // The state already equals isChecked, so this call does not fire the listener
                    // again; the new value is then saved through the user and handed back to App.
                    cbClean.setChecked(isChecked);
                    User currentUser = App.getCurrentUser();
                    currentUser.setAutoClean(isChecked);
                    currentUser.saveSettings();
                    App.setCurrentUser(currentUser);

                    checkTimeParity(System.currentTimeMillis());
                }
            }
        });

        cbScan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same gate as the auto-clean box: non-subscribers get the box forced off and the
                // dialog, subscribers get the auto-scan flag saved at once.
                if (!BillingHelper.isSubscriber()) {
                    cbScan.setChecked(false);
                    createDialog();
                } else {
                    cbScan.setChecked(isChecked);
                    User currentUser = App.getCurrentUser();
                    currentUser.setAutoScan(isChecked);
                    currentUser.saveSettings();
                    App.setCurrentUser(currentUser);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

        closeSettings();
    }

    @Override
    protected void onStop() {
        // Saves before super.onStop, while onPause above saves after super.onPause.
        closeSettings();
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes this activity.
        finish();
        return true;
    }
}
