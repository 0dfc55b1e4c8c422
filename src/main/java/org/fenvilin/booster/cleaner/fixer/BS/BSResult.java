/*
 * Shows a battery-saver result screen with shortcuts to system settings for display, Bluetooth,
 * Wi-Fi, mobile data and battery usage. onCreate binds the views and routes six buttons to one
 * click handler that drops repeat clicks within a second. The OK image simply closes the screen.
 * Each onStart re-checks the active network and the Bluetooth adapter and shows only the rows that
 * match the current state. Back and up both start MainActivity with CLEAR_TOP and NEW_TASK and
 * then finish this activity.
 */
package org.fenvilin.booster.cleaner.fixer.BS;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

public class BSResult extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "Battery Saver";
    Animation transitionAnimation;
    Button displaySettingsAaButton, displaySettingsBbButton, bluetoothButton, wifiButton, mobileDataButton, batteryUsageButton;
    LinearLayout bluetoothLayout;
    LinearLayout mobileDataLayout;
    LinearLayout wifiLayout;
    ImageView okButton;
    LinearLayout mainLayout;
    FrameLayout nativeAdContainer;

    /**
     * These are static, so every instance shares them. They are written only in
     * checkNetworkConnection and only while a network is connected; otherwise they keep their
     * earlier values.
     */
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, used by onClick's
     * one-second throttle.
     */
    private long mLastClickTime = 0;


    private void openBluetoothSettings() {

        Intent intent = new Intent();
        // This action string is the value of Settings.ACTION_BLUETOOTH_SETTINGS.
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        startActivity(intent);
    }

    private void openWifiSettings() {
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Targets a fixed settings component by class name. On devices without that activity it opens
     * the mobile network settings instead.
     */
    private void openMobileDataSettings() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        // NEW_TASK starts the settings screen in its own task, and CLEAR_TOP clears activities
        // above an existing instance there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This second call is outside the try, so if no activity handles it the exception
            // propagates.
            startActivity(new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }

    /**
     * A null adapter, meaning the device has no Bluetooth, leaves the row at its layout
     * visibility; otherwise the row shows only while Bluetooth is on.
     */
    private void checkBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothLayout.setVisibility(View.GONE);
            } else {
                bluetoothLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void checkNetworkConnection() {
        // Both rows are hidden first, so with no active network, or a disconnected one, both stay
        // hidden.
        wifiLayout.setVisibility(View.GONE);
        mobileDataLayout.setVisibility(View.GONE);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {

            // getType() returns a single type, so only the row for that type is shown; a
            // connection of any other type sets both flags false and reaches the final else.
            wifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

            if (wifiConnected) {

                wifiLayout.setVisibility(View.VISIBLE);
                if (mobileConnected) {

                    mobileDataLayout.setVisibility(View.VISIBLE);
                }

            } else if (mobileConnected) {
                mobileDataLayout.setVisibility(View.VISIBLE);
            } else {
                wifiLayout.setVisibility(View.GONE);
                mobileDataLayout.setVisibility(View.GONE);
            }

        }


    }

    private void openDisplaySettings() {

        startActivity(new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_bs_result);
        nativeAdContainer = findViewById(R.id.flNative);

        BillingHelper.isSubscriber();

        displaySettingsAaButton = findViewById(R.id.btn_display_settings_aa_ps);
        displaySettingsBbButton = findViewById(R.id.btn_display_settings_bb_psr);
        bluetoothButton = findViewById(R.id.btn_bluetooth_set_psr);
        wifiButton = findViewById(R.id.btn_wifi_set_psr);
        mobileDataButton = findViewById(R.id.btn_mobile_data_psr);
        batteryUsageButton = findViewById(R.id.btn_btryusage_bsr);
        okButton = findViewById(R.id.btnOk);


        displaySettingsAaButton.setOnClickListener(this);
        displaySettingsBbButton.setOnClickListener(this);
        bluetoothButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        mobileDataButton.setOnClickListener(this);
        batteryUsageButton.setOnClickListener(this);


        bluetoothLayout = findViewById(R.id.layout_bluetooth_psr);
        mobileDataLayout = findViewById(R.id.layout_mobiledata_psr);
        wifiLayout = findViewById(R.id.layout_wifi_psr);
        mainLayout = findViewById(R.id.layout_main_psr);
        // The entrance animation runs on the main layout once per onCreate.
        transitionAnimation = AnimationUtils.loadAnimation(this, R.anim.trans_main_layout);
        mainLayout.startAnimation(transitionAnimation);


        AnimationUtils.loadAnimation(this, R.anim.fade_anim);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Spannable title = new SpannableString(getSupportActionBar().getTitle());
        title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(title);

        Drawable arrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        arrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);

        // OK finishes only this activity, while back and up open MainActivity.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }

        });


    }

    @Override
    public void onClick(View v) {
        // Uses the same one-second throttle as a click handler elsewhere: accepted clicks reset
        // the window and dropped ones do not, so a click 999 ms after an accepted one is ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {

            // Both display buttons open the same system display settings.
            case R.id.btn_display_settings_aa_ps:
                openDisplaySettings();
                break;
            case R.id.btn_display_settings_bb_psr:
                openDisplaySettings();
                break;

            case R.id.btn_bluetooth_set_psr:
                openBluetoothSettings();
                break;

            case R.id.btn_wifi_set_psr:
                openWifiSettings();
                break;

            case R.id.btn_mobile_data_psr:
                openMobileDataSettings();
                break;

            case R.id.btn_btryusage_bsr:
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts MainActivity with CLEAR_TOP and NEW_TASK, finishes this screen, and still
        // passes the event to super; other keys get only the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(BSResult.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Follows the same route as back, so up leads to MainActivity rather than the previous screen,
     * and returns true to mark it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(BSResult.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * Runs each time the screen returns to the foreground, so rows are re-evaluated after the user
     * changes Wi-Fi, data or Bluetooth through these buttons; the row views exist because onCreate
     * has already run.
     */
    @Override
    public void onStart() {

        super.onStart();

        checkNetworkConnection();
        checkBluetooth();

    }


}
