/*
 * A screen of tool tiles. onCreate inflates the layout, turns the action-bar title and back arrow
 * black, finds each tile and sends every click to the single onClick, which opens the matching
 * activity by view id. Clicks within one second of the last accepted click are ignored. The back
 * key and the home tile both return to MainActivity with CLEAR_TOP, while the action-bar up arrow
 * just finishes. App.addProBanner is called with the native frame for non-subscribers, and the
 * task-manager tile is hidden on Android 7.0 and later.
 */
package org.fenvilin.booster.cleaner.fixer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.Antivirus.ScanProgress;
import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;
import org.fenvilin.booster.cleaner.fixer.dinfo.DInfoActivity;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.fenvilin.booster.cleaner.fixer.ui.MemoryCleanActivity;

public class SDActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout appShareLayout;
    LinearLayout batterySaverLayout;
    LinearLayout taskManagerLayout;
    LinearLayout boosterLayout;
    LinearLayout deviceInfoLayout;
    LinearLayout batteryInfoLayout;
    LinearLayout uninstallerLayout;
    LinearLayout homeLayout;
    LinearLayout deviceTestingLayout;
    LinearLayout statusLayout;
    LinearLayout pranksLayout;
    ImageView okButton;

    private Button cmdScan;
    private Button cmdScanFiles;

    FrameLayout nativeFrame;
    FrameLayout nativeFbFrame;

    /**
     * elapsedRealtime is monotonic and not affected by wall-clock changes. Starting at 0 lets the
     * first click through, because uptime since boot is normally far above 1000 ms.
     */
    private long mLastClickTime = 0;

    private void checkTimestampParity(long timestamp) {
        long parity = timestamp % 2L;
    }

    /**
     * Tries the store app's market: URI first; if no activity handles it, the same listing opens
     * as a web page.
     */
    private void openPranksApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.love.prank")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.love.prank")));
        }

    }


    @Override
    public void onClick(View view) {
        // Ignore clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // Only accepted clicks update the timestamp, so rapid tapping does not stretch the window.
        // Example: accepted at t=0, a tap at 600 ms is dropped, and a tap at 1100 ms is accepted
        // because 1100 is at least 1000.
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.btn_apps_share_sdone:
                startActivity(new Intent(SDActivity.this, AppShareMain.class));
                break;
            case R.id.btn_battery_saver_sdone:
                startActivity(new Intent(SDActivity.this, BSMain.class));
                break;
            case R.id.btn_task_manager_sdone:
                startActivity(new Intent(SDActivity.this, MemoryCleanActivity.class));
                break;
            case R.id.btn_booster_sdone:
                startActivity(new Intent(SDActivity.this, RBActivity.class));
                break;
            case R.id.btn_device_info_sdone:
                startActivity(new Intent(SDActivity.this, DInfoActivity.class));
                break;
            case R.id.btn_battery_info_sdone:
                startActivity(new Intent(SDActivity.this, BatteryActivity.class));
                break;
            case R.id.btn_status_sdone:
                startActivity(new Intent(SDActivity.this, CCjActivity.class));
                break;
            case R.id.btn_device_testing_sdone:
                startActivity(new Intent(SDActivity.this, DTMain.class));
                break;
            case R.id.btn_uninstaller_sdone:
                startActivity(new Intent(SDActivity.this, ApMActivity.class));
                break;
            case R.id.btn_pranks_sd:
                openPranksApp();
                break;
            // finish closes only this screen and returns to whatever is below it, unlike the home
            // tile, which goes to MainActivity.
            case R.id.btn_ok:
                finish();
                break;
            // Both scan tiles open ScanProgress and pass the clicked button's id as the "slot"
            // extra; that value is the only difference between the two cases.
            case R.id.cmdScan:
                Intent scanIntent = new Intent(SDActivity.this, ScanProgress.class);
                scanIntent.putExtra("slot", view.getId());
                this.startActivity(scanIntent);
                break;
            case R.id.cmdScanFiles:
                Intent fileScanIntent = new Intent(SDActivity.this, ScanProgress.class);
                fileScanIntent.putExtra("slot", view.getId());
                this.startActivity(fileScanIntent);
                break;
            case R.id.btn_home_sdone:
                Intent intent = new Intent(SDActivity.this, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it and brings it forward; finish then removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd);

        // This needs a theme that provides an action bar, because getSupportActionBar() returns
        // null without one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Spannable title = new SpannableString(getSupportActionBar().getTitle());

        // The span covers the whole title, from 0 to its length, so every character is drawn
        // black.
        title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(title);


        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        // SRC_ATOP colours only the arrow's opaque pixels, turning the white arrow black and
        // keeping its transparent background.
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Each id must exist in activity_sd with a view of the field's type, or the assignment
        // fails with a ClassCastException.
        appShareLayout = findViewById(R.id.btn_apps_share_sdone);
        batterySaverLayout = findViewById(R.id.btn_battery_saver_sdone);
        taskManagerLayout = findViewById(R.id.btn_task_manager_sdone);
        boosterLayout = findViewById(R.id.btn_booster_sdone);
        deviceInfoLayout = findViewById(R.id.btn_device_info_sdone);
        batteryInfoLayout = findViewById(R.id.btn_battery_info_sdone);
        uninstallerLayout = findViewById(R.id.btn_uninstaller_sdone);
        homeLayout = findViewById(R.id.btn_home_sdone);
        statusLayout = findViewById(R.id.btn_status_sdone);
        deviceTestingLayout = findViewById(R.id.btn_device_testing_sdone);
        pranksLayout = findViewById(R.id.btn_pranks_sd);
        cmdScan = findViewById(R.id.cmdScan);
        cmdScanFiles = findViewById(R.id.cmdScanFiles);

        nativeFrame = findViewById(R.id.flNative);
        nativeFbFrame = findViewById(R.id.flNativeFb);


        okButton = findViewById(R.id.btn_ok);


        // All tiles share this activity as their listener, so routing happens by view id in
        // onClick.
        okButton.setOnClickListener(this);
        cmdScan.setOnClickListener(this);
        cmdScanFiles.setOnClickListener(this);
        appShareLayout.setOnClickListener(this);
        batterySaverLayout.setOnClickListener(this);
        taskManagerLayout.setOnClickListener(this);
        boosterLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        batteryInfoLayout.setOnClickListener(this);
        uninstallerLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        deviceTestingLayout.setOnClickListener(this);
        pranksLayout.setOnClickListener(this);

        // The tile is hidden on Android 7.0 (API 24) and above and stays visible below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            taskManagerLayout.setVisibility(View.GONE);
        }


        // The subscription is checked only here in onCreate, so a change made while this screen is
        // open takes effect only when the activity is created again.
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(nativeFrame);
        }
        checkTimestampParity(System.currentTimeMillis());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens MainActivity with CLEAR_TOP and finishes this screen; the key event is then
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(SDActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
