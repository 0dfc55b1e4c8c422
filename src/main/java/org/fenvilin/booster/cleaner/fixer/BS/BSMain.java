/*
 * Shows a battery-saver screen with live battery level and temperature, a status label based on
 * memory and Bluetooth, and buttons to related screens. onCreate binds the views, styles the
 * action bar and sets the status label once. Between onStart and onStop a battery-change receiver
 * fills the progress bar, wave view, percentage and temperature text. Clicks that pass a
 * one-second throttle open display settings, the battery detail screen or the system power usage
 * summary. The optimize button opens either an optimize screen or an already-boosted screen,
 * chosen by an hour stamp stored in shared preferences.
 */
package org.fenvilin.booster.cleaner.fixer.BS;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.Date;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

public class BSMain extends AppCompatActivity implements View.OnClickListener {


    LinearLayout displaySettingsLayout, batteryDetailLayout, batteryUsageLayout;
    /**
     * Latest values written by BatteryReceiver: the level as received and the temperature in whole
     * degrees Celsius.
     */
    int batteryLevel, batteryTemperature;
    ProgressBar batteryProgressBar;
    Shimmer shimmer;
    ShimmerTextView percentageText,statusText;
    TextView temperatureText;
    WaveProgressView waveProgressView;
    RelativeLayout  optimizeSaverLayout;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * One receiver instance lives as long as the activity, so the object unregistered in onStop is
     * the same one registered in onStart.
     */
    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime() milliseconds; it starts at
     * 0 so the first click can pass the throttle.
     */
    private long mLastClickTime = 0;
    FrameLayout nativeAdContainer;


    /**
     * Sets statusText once, from memory and Bluetooth state at the time of the call; battery
     * broadcasts do not update it.
     */
    private void showBatteryStatus() {
        BluetoothAdapter.getDefaultAdapter();
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Free memory is divided by 1,020,000 and truncated, so 2,040,000,000 bytes free gives
        // 2000.
        int availableMegs = (int) (memoryInfo.availMem / 1020000L);

        // MemoryInfo.totalMem exists only from API 16, so on older devices statusText keeps its
        // layout text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        if (this.bluetoothAdapter != null) {
            // The threshold is total memory divided by 4,500,000: 4,500,000,000 bytes total gives
            // 1000, so 2000 free reads Excellent unless Bluetooth is on, and Bluetooth being on
            // alone is enough for Fast Draining.
            if (availableMegs <= (int) (memoryInfo.totalMem / 4500000L) || this.bluetoothAdapter.isEnabled()) {
                this.statusText.setText("Fast Draining");
                this.statusText.setTextColor(Color.RED);
                return;
            }
            this.statusText.setText("Excellent");
            this.statusText.setTextColor(Color.GREEN);
            return;
        }
        // With no adapter only the memory test decides, and a value equal to the threshold counts
        // as Fast Draining.
        if (availableMegs <= (int) (memoryInfo.totalMem / 4500000L)) {
            this.statusText.setText("Fast Draining");
            this.statusText.setTextColor(Color.RED);
            return;
        }
        this.statusText.setText("Excellent");
        this.statusText.setTextColor(Color.GREEN);

    }

    /**
     * The stored value is compared to the current day and hour ("yyyyMMddHH"), so a match means the
     * entry was made in the same clock hour of the same day. An empty
     * or missing entry always opens the optimize screen.
     */
    private void openOptimiseOrResult() {
        SharedPreferences preferences = getSharedPreferences("org.fenvilin.booster.cleaner.fixer", MODE_PRIVATE);
        String date = preferences.getString("BSAlreadEntry", "");
        if ("".equals(date)) {
            openBSopt();
        } else {
            Date now = new Date();
            // HH is the 24-hour clock, so any time from 14:00 to 14:59 formats with the same
            // trailing 14 and matches a stamp stored in that hour.
            String currentHour = DateFormat.format("yyyyMMddHH", new Date(now.getTime())).toString();
            if (date.equals(currentHour)) {
                openBoostResult();
            } else {
                openBSopt();
            }
        }
    }

    private void openDisplaySettings() {

        startActivity(new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS));

    }

    /**
     * The views the receiver writes are looked up right after registering. The sticky battery
     * state reaches onReceive through the main thread's queue after this method returns, so these
     * lookups are done before the first delivery.
     */
    private void registerBatteryReceiver() {
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        temperatureText = findViewById(R.id.txt_battery_temp_saver);
        batteryProgressBar = findViewById(R.id.progressbar_battery_saver);

    }

    private void openBoostResult() {

        startActivity(new Intent(BSMain.this, AlreadyBoostedActivity.class));
    }

    private void openBSopt() {

        startActivity(new Intent(BSMain.this, BsOptActi.class));
    }

    private void goback() {
        super.onBackPressed();
    }

    /**
     * Registers before super.onStart(), paired with the unregister in onStop, so each started
     * period has one registration.
     */
    @Override
    protected void onStart() {
        registerBatteryReceiver();
        super.onStart();
    }


    @Override
    protected void onStop() {
        // Removes the receiver added in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException, and the onStart/onStop pairing avoids that.
        unregisterReceiver(mBatInfoReceiver);
        super.onStop();
    }

    /**
     * As an inner class it writes the activity's fields and views directly; waveProgressView and
     * percentageText come from onCreate, temperatureText and batteryProgressBar from
     * registerBatteryReceiver.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The level defaults to 0 when the extra is absent and is used directly as a 0 to 100
            // value for the bar and the wave.
            batteryLevel = intent.getIntExtra("level", 0);
            // The extra is in tenths of a degree and integer division truncates, so 315 becomes
            // 31.
            batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;

            batteryProgressBar.setProgress(batteryLevel);
            waveProgressView.setCurrent(batteryLevel, String.valueOf(batteryLevel) + "%");
            waveProgressView.setMaxProgress(100);
            waveProgressView.setText("#E64320", 60);
            percentageText.setText(batteryLevel + " %");
            temperatureText.setText(getResources().getString(R.string.textTemperature) + batteryTemperature + " \u00b0C");
        }
    }




    /**
     * statusText must be found before showBatteryStatus() runs, because showBatteryStatus()
     * writes to it. The Bluetooth adapter is also fetched before showBatteryStatus() so its null
     * check sees the device state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_main);
        percentageText = findViewById(R.id.text_battery_percentage_saver);
        statusText = findViewById(R.id.txt_battery_status_saver);
        nativeAdContainer = findViewById(R.id.flNative);

        BillingHelper.isSubscriber();


        shimmer = new Shimmer();
        shimmer.start(percentageText);
        shimmer.start(statusText);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // getSupportActionBar() returns null when the theme has no action bar, so these calls need
        // one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle(getResources().getString(R.string.tx_battery_save));
        // The title is copied into a SpannableString so one black ForegroundColorSpan can cover
        // all of it, from 0 to its length.
        Spannable title = new SpannableString(getSupportActionBar().getTitle());
        title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(title);
        Drawable arrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        // SRC_ATOP tints the back arrow's opaque pixels black and keeps its shape.
        arrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);


        showBatteryStatus();

        displaySettingsLayout = findViewById(R.id.btn_displaySet_bs);
        optimizeSaverLayout = findViewById(R.id.btn_optimize_saver);
        batteryDetailLayout = findViewById(R.id.btn_btrydetail_bs);
        batteryUsageLayout = findViewById(R.id.btn_btryusage_bs);
        waveProgressView = findViewById(R.id.waveProgressbar);


        displaySettingsLayout.setOnClickListener(this);
        optimizeSaverLayout.setOnClickListener(this);
        batteryDetailLayout.setOnClickListener(this);
        batteryUsageLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted one are ignored and do not move
        // mLastClickTime. With an accepted click at 5000 ms, a click at 5600 is dropped and one at
        // 6001 opens its screen.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {

            case R.id.btn_displaySet_bs:
                openDisplaySettings();
                break;

            case R.id.btn_optimize_saver:
                openOptimiseOrResult();
                break;

            case R.id.btn_btrydetail_bs:
                startActivity(new Intent(this, BatteryActivity.class));
                break;

            case R.id.btn_btryusage_bs:
                // Opens the system battery usage screen by action, not through a component in this
                // app.
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;
        }
    }

    /**
     * Closes this screen and returns true to mark the up press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
