/*
 * Status dashboard that shows internal storage, RAM, battery level and temperature, and Wi-Fi
 * signal in ring progress bars with captions. It also opens other screens from four tiles.
 * onCreateView binds the views and starts one Shimmer animation on four header labels. onStart
 * fills storage, RAM and Wi-Fi once and registers a battery receiver, which keeps the battery
 * views current until onStop unregisters it, so the registration is paired with the start/stop
 * cycle.
 */
package org.fenvilin.booster.cleaner.fixer.fragments;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.DecimalFormat;

import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemory;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemoryInfo;
import org.fenvilin.booster.cleaner.fixer.smart.NetworkLimitSmartActivity;

public class ThreeFragment extends Fragment implements View.OnClickListener {

    /**
     * One receiver instance per fragment, so onStart and onStop register and unregister the same
     * object.
     */
    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
    LinearLayout cleanCcLayout,cleanRbLayout,batteryOptLayout,wifiLayout;
    TextView
            batteryPercentText, batteryTempText, totalStorageText, freeStorageText, usedStorageText,
            freeRamText, usedRamText, totalRamText, receivingWifiText, missingWifiText;
    ShimmerTextView ramShimmer,batteryShimmer,internalStorageShimmer,wifiShimmer;

    /**
     * Last level and whole-degree temperature received from the battery broadcast.
     */
    int batteryLevel, batteryTemperature;
    Shimmer shimmer;
    private long mLastClickTime = 0;

    private RingProgressBar ramprogressbar, batterprogbar, wifiprogressbar,batteryTempprogbar, progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_three, container, false);


        progressBar = view.findViewById(R.id.probar_strg_stmain);
        ramprogressbar = view.findViewById(R.id.probar_ram_stmain);
        batterprogbar = view.findViewById(R.id.probar_btry_stmain);
        batteryTempprogbar = view.findViewById(R.id.probar_temp_stmain);
        wifiprogressbar = view.findViewById(R.id.probar_wifi_stmain);
        totalStorageText = view.findViewById(R.id.txt_total_interalstorage_stmain);
        freeStorageText = view.findViewById(R.id.txt_free_internalstorage_stmain);
        usedStorageText = view.findViewById(R.id.txt_used_internalstorage_stmain);
        freeRamText = view.findViewById(R.id.txt_free_ram_stmain);
        totalRamText = view.findViewById(R.id.txt_total_ram_stmain);
        usedRamText = view.findViewById(R.id.txt_used_stmain);
        batteryPercentText = view.findViewById(R.id.txt_battery_percent_stmain);
        batteryTempText = view.findViewById(R.id.txt_battery_temp_stmain);
        receivingWifiText = view.findViewById(R.id.txt_receiving_wifisig_status);
        missingWifiText = view.findViewById(R.id.txt_missing_wifisig_status);

        internalStorageShimmer = view.findViewById(R.id.txt_internalstorage_shimmer_stmain);
        ramShimmer = view.findViewById(R.id.txt_ram_shimmer_stmain);
        batteryShimmer = view.findViewById(R.id.txt_battery_shimmer_stmain);
        wifiShimmer = view.findViewById(R.id.txt_wifi_shimmer_stmain);

        // A single Shimmer object is started on all four labels.
        shimmer = new Shimmer();
        shimmer.start(internalStorageShimmer);
        shimmer.start(ramShimmer);
        shimmer.start(batteryShimmer);
        shimmer.start(wifiShimmer);

        cleanCcLayout = view.findViewById(R.id.btn_clean_cc_status);
        cleanRbLayout = view.findViewById(R.id.btn_clean_rb_status);
        batteryOptLayout = view.findViewById(R.id.btn_opti_battery_status);
        wifiLayout = view.findViewById(R.id.btn_wifi_status);

        cleanCcLayout.setOnClickListener(this);
        cleanRbLayout.setOnClickListener(this);
        batteryOptLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);

        return view;

    }

    @Override
    public void onStart() {
        // Storage, RAM and Wi-Fi are read only here, so they refresh each time the fragment
        // starts. Battery values arrive through the receiver registered next.
        updateInternalMemoryInfo();
        updateRAMInfo();
        registerBatteryReceiver();
        UpdateWifiInfo();
        super.onStart();
    }

    private void registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered, not only on the next change.
        getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    private void checkParity(long number) {
        if (number % 2 == 0) {
        } else {

        }
    }

    private void UpdateWifiInfo() {
        final WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        // calculateSignalLevel with 5 levels returns 0 to 4, so missed ranges from 1 to 5. Against
        // the max of 5, the bar never reaches full.
        int level = WifiManager.calculateSignalLevel(rssi, 5);
        int missed = 5 - level;

        if (wifiprogressbar != null) {
            wifiprogressbar.setMax(5);
            wifiprogressbar.setProgress(level);
        }
        if (receivingWifiText != null) {
            receivingWifiText.setText(getString(R.string.txt_receiving_wifisig) + " " +  String.valueOf(level));
        }
        if (missingWifiText != null) {
            missingWifiText.setText(getString(R.string.txt_missing_wifisig)+ " " + String.valueOf(missed));
        }

    }

    @Override
    public void onStop() {
        // Must match the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(mBatInfoReceiver);
        super.onStop();
    }

    /**
     * Inner, non-static class, so it writes the fragment's fields and calls getString on the
     * fragment directly.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw EXTRA_LEVEL value is used as the percent, with 0 when the extra is absent.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and the integer division
            // truncates: 312 becomes 31.
            batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;

            batterprogbar.setProgress(batteryLevel);
            if (batteryTempprogbar != null) {
                // The temperature ring is capped at 50, so readings of 50 °C and above show a full
                // ring.
                batteryTempprogbar.setMax(50);
                batteryTempprogbar.setProgress(batteryTemperature);
            }

            batteryPercentText.setText(getString(R.string.textLevel) + " " + batteryLevel + " %");
            batteryTempText.setText(getString(R.string.textTemperature) + " " + batteryTemperature + " \u00B0C");
        }
    }

    /**
     * The texts use DeviceMemoryInfo byte counts formatted by Formatter.formatFileSize. The ring
     * uses DeviceMemory values cast to int, so only their ratio matters.
     */
    private void updateInternalMemoryInfo() {
        String strTotal = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String strAvail = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        String strUsed = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getUsedInternalMemorySize());

        totalStorageText.setText(getString(R.string.tx_trotal) + " " + strTotal);
        freeStorageText.setText(getString(R.string.tx_free) + " " + strAvail);
        usedStorageText.setText(getString(R.string.tx_used) + ": " + strUsed);

        int total = (int) DeviceMemory.getInternalStorageSpace();
        int used = (int) DeviceMemory.getInternalUsedSpace();

        if (progressBar != null) {
            progressBar.setMax(total);
            progressBar.setProgress(used);
        }
    }

    /**
     * Same derivation as the RAM panel elsewhere: truncated long divisions of totalMem and
     * availMem, then division by 950 for display. Each DecimalFormat pattern is a localized
     * caption prefix followed by " 0.00".
     */
    private void updateRAMInfo() {
        ActivityManager activityManager = (ActivityManager) getActivity().getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        String availableMegs = Formatter.formatFileSize(getActivity().getBaseContext(), memoryInfo.availMem);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            DecimalFormat decform = new DecimalFormat(getString(R.string.tx_used)+" 0.00");
            // Example: totalMem 4,000,000,000 and availMem 1,500,000,000 give 3816 - 1470 = 2346,
            // shown as the used caption followed by 2.47 and the GB unit.
            double used = (memoryInfo.totalMem / 1048000 - memoryInfo.availMem / 1020000);
            if (totalRamText != null) {
                DecimalFormat decTotform = new DecimalFormat(getString(R.string.tx_trotal)+" 0.00");
                double totalRamGB = (memoryInfo.totalMem / 1048000);
                totalRamText.setText(decTotform.format(totalRamGB/950)+" "+getResources().getString(R.string.giga_byte_short));
            }
            if (usedRamText != null) {
                usedRamText.setText(decform.format(used/950)+" "+getResources().getString(R.string.giga_byte_short));
            }

            // The ring uses the same truncated values: max 3816 and progress 2346 in the example
            // above.
            int total = (int) (memoryInfo.totalMem / 1048000);
            int usedd = (int) (memoryInfo.totalMem / 1048000 - memoryInfo.availMem / 1020000);
            if (ramprogressbar != null) {
                ramprogressbar.setMax(total);
                ramprogressbar.setProgress(usedd);
            }

        } else {
            Toast.makeText(getActivity(), "You have an old version of Andoid that's why total RAM is not showing", Toast.LENGTH_SHORT).show();
        }

        // Set on every version. Example: 1,500,000,000 / 1020000 = 1470, and 1470/950 is shown as
        // the free caption followed by 1.55.
        double freeramdouble = (memoryInfo.availMem / 1020000);
        DecimalFormat decform = new DecimalFormat(getString(R.string.tx_free)+" 0.00");
        if (freeRamText != null) {
            freeRamText.setText(decform.format(freeramdouble/950)+" "+getResources().getString(R.string.giga_byte_short));
        }

    }

    @Override
    public void onClick(View view) {

        // Same one-second, monotonic-clock debounce as the other dashboard: a click inside the
        // window is ignored and does not extend it.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Class acti = null;

        // Each case only picks the target class. The single launch below uses getActivity at click
        // time.
        switch (view.getId()) {
            case R.id.btn_clean_cc_status:
                checkParity(System.currentTimeMillis());
                acti = CCjActivity.class;
                break;

            case R.id.btn_wifi_status:
                acti = NetworkLimitSmartActivity.class;
                break;

            case R.id.btn_opti_battery_status:
                acti = BSMain.class;
                break;

            case R.id.btn_clean_rb_status:
                acti = RBActivity.class;
                break;

        }
        if (acti != null) {
            Intent intent = new Intent(getActivity(), acti);
            startActivity(intent);
        }
    }
}
