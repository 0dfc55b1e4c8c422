/*
 * Shows a hub menu of ten tappable layouts. One shared onClick maps each layout's view id to the
 * activity it launches, including the battery and network screens. Clicks within 1000 ms of the
 * last accepted one are ignored. The action bar shows the app logo and an up arrow, and up behaves
 * like back.
 */
package org.fenvilin.booster.cleaner.fixer.smart;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.fenvilin.booster.cleaner.fixer.wallpaperadviser.WallpaperAdviserActivity;

public class SmartActivity extends AppCompatActivity implements View.OnClickListener

{
    /**
     * These fields are kept only to attach the listener. Each layout's id must match a case in
     * onClick, or tapping it does nothing.
     */
    LinearLayout dsLayout, lockLayout, wallpLayout, batteryPercLayout, limitLayout, ccLayout, backupLayout, testingLayout, rbLayout, psLayout;

    @Override
    public void onClick(View v) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // The time is saved before the switch, so even a click whose id matches no case starts a
        // new 1000 ms window.
        mLastClickTime = SystemClock.elapsedRealtime();

        // The switch is the only place that decides each entry's destination. The ds and wallp
        // entries both lead to ApMActivity.
        switch (v.getId()){
            case R.id.btn_ly_ds_smarty:
                startActivity(new Intent(SmartActivity.this, ApMActivity.class));
                break;
            case R.id.btn_ly_lock_smarty:
                startActivity(new Intent(SmartActivity.this, WallpaperAdviserActivity.class));
                break;
            case R.id.btn_ly_wallp_smarty:
                startActivity(new Intent(SmartActivity.this, ApMActivity.class));
                break;
            case R.id.btn_ly_batteryperc_smarty:
                startActivity(new Intent(SmartActivity.this, BatteryUsageSmartActiviry.class));
                break;
            case R.id.btn_ly_limit_smarty:
                startActivity(new Intent(SmartActivity.this, NetworkLimitSmartActivity.class));
                break;
            case R.id.btn_ly_cc_smarty:
                startActivity(new Intent(SmartActivity.this, CCjActivity.class));
                break;
            case R.id.btn_ly_backup_smarty:
                startActivity(new Intent(SmartActivity.this, AppShareMain.class));
                break;
            case R.id.btn_ly_testing_smarty:
                startActivity(new Intent(SmartActivity.this, DTMain.class));
                break;
            case R.id.btn_ly_rb_smarty:
                startActivity(new Intent(SmartActivity.this, RBActivity.class));
                break;
            case R.id.btn_ly_ps_smarty:
                startActivity(new Intent(SmartActivity.this, BSMain.class));
                break;
        }
    }
    /**
     * Holds the elapsedRealtime of the last accepted click. Starting at 0 lets the first click
     * through on any device that has been up for more than a second.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_smart_white);
        // This makes the action bar draw the logo set above instead of the activity icon, next to
        // the up arrow.
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The layout must be inflated here, before the findViewById calls below, or they would
        // return null.
        setContentView(R.layout.activity_smart);

        dsLayout = findViewById(R.id.btn_ly_ds_smarty);
        lockLayout = findViewById(R.id.btn_ly_lock_smarty);
        wallpLayout = findViewById(R.id.btn_ly_wallp_smarty);
        batteryPercLayout = findViewById(R.id.btn_ly_batteryperc_smarty);
        limitLayout = findViewById(R.id.btn_ly_limit_smarty);
        ccLayout = findViewById(R.id.btn_ly_cc_smarty);
        backupLayout = findViewById(R.id.btn_ly_backup_smarty);
        testingLayout = findViewById(R.id.btn_ly_testing_smarty);
        rbLayout = findViewById(R.id.btn_ly_rb_smarty);
        psLayout = findViewById(R.id.btn_ly_ps_smarty);

        // All ten layouts share this single listener, so the debounce spans the whole menu: a tap
        // on one entry blocks taps on every other entry for one second.
        dsLayout.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        wallpLayout.setOnClickListener(this);
        batteryPercLayout.setOnClickListener(this);
        limitLayout.setOnClickListener(this);
        ccLayout.setOnClickListener(this);
        backupLayout.setOnClickListener(this);
        testingLayout.setOnClickListener(this);
        rbLayout.setOnClickListener(this);
        psLayout.setOnClickListener(this);

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up pops this screen like back, and returning true marks the event as handled.
        super.onBackPressed();
        return true;
    }
}
