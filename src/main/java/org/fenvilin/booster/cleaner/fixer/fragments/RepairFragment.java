/*
 * Shows the device's RAM and internal-storage usage as text and progress bars, and acts as a
 * launcher of tool screens from a grid of buttons. onCreateView binds every view once and sets
 * this fragment as the click listener for all ten of them. onStart recomputes the RAM and storage
 * figures each time the fragment starts. onClick shares a one-second debounce across all buttons
 * and then either starts a screen directly, picks an activity class to launch after the switch,
 * or, for the file scan, first checks the storage permission.
 */
package org.fenvilin.booster.cleaner.fixer.fragments;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;

import org.fenvilin.booster.cleaner.fixer.Antivirus.ScanProgress;
import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.CC.CCActivity;
import org.fenvilin.booster.cleaner.fixer.FS.FSActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.RB.RBProActi;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemory;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemoryInfo;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;
import org.fenvilin.booster.cleaner.fixer.util.ContextUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class RepairFragment extends Fragment implements View.OnClickListener {

    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds; one value for
     * all buttons, so one debounce window covers every button.
     */
    private long mLastClickTime = 0;
    private static final int RC_STORAGE_PERM = 123;

    /**
     * The same array is passed to both the permission check and the permission request, so the two
     * always ask about the same permission.
     */
    private String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ImageView ramBoosterButton, cleanCacheButton, fsButton, appManagerButton,statusButton;
    RelativeLayout boostRamButton, clearCacheButton;
    LinearLayout batteryButton;
    ProgressBar ramProgress, internalStorageProgress;
    private TextView freeramtext, totalramtext, usedrampercentagetext, usedSpacepercentText, txtTotal, txtAvail;
    private Button cmdScan, cmdScanFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Stores the application context, not the activity, in a static field of ContextUtil that
        // other code reads; it is reassigned on every view creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ContextUtil.sApplicationContext = this.getActivity().getApplicationContext();

        }

        usedSpacepercentText = view.findViewById(R.id.used_memory_percentage);
        internalStorageProgress = view.findViewById(R.id.progressBar);

        freeramtext = view.findViewById(R.id.free_ram_text);
        usedrampercentagetext = view.findViewById(R.id.used_ram_percentage);
        ramProgress = view.findViewById(R.id.progressbar_ram);

        txtTotal = view.findViewById(R.id.total_internal_memory);
        txtAvail = view.findViewById(R.id.free_internal_space);

        totalramtext = view.findViewById(R.id.total_ram_text);

        ramBoosterButton = view.findViewById(R.id.btn_img_ram_booster);
        cleanCacheButton = view.findViewById(R.id.btn_img_cc);
        fsButton = view.findViewById(R.id.btn_fs_acti);
        appManagerButton = view.findViewById(R.id.btn_appm_fragone);
        batteryButton = view.findViewById(R.id.btn_bs_acti);
        statusButton = view.findViewById(R.id.btn_status_acti);
        boostRamButton = view.findViewById(R.id.btn_boost_ram_prog);
        clearCacheButton = view.findViewById(R.id.btn_clear_cache_prog);
        cmdScan = view.findViewById(R.id.cmdScan);
        cmdScanFiles = view.findViewById(R.id.cmdScanFiles);

        // All ten clickable views route to the single onClick below, which tells them apart by
        // view id.
        ramBoosterButton.setOnClickListener(this);
        cleanCacheButton.setOnClickListener(this);
        fsButton.setOnClickListener(this);
        appManagerButton.setOnClickListener(this);
        batteryButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        boostRamButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
        cmdScan.setOnClickListener(this);
        cmdScanFiles.setOnClickListener(this);

        return view;
    }

    private void checkParity(long number) {
        if (number % 2 == 0) {
        } else {

        }
    }

    /**
     * Fills the storage texts from DeviceMemoryInfo byte counts, formatted with
     * Formatter.formatFileSize into locale-aware units. The percentage and progress bar use
     * DeviceMemory values instead.
     */
    private void InternalStorageInfo() {

        String strTotal = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String strAvail = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());

        txtTotal.setText(getString(R.string.heart_txt_storage) + " " + strTotal);
        txtAvail.setText(getString(R.string.tx_free) + " " + strAvail);

        // The casts truncate toward zero, so 63.9 becomes 63; total and used share one scale, so
        // the bar shows their ratio.
        int percntage = (int) DeviceMemory.getInternalUsedSpacepercnt();
        int total = (int) DeviceMemory.getInternalStorageSpace();
        int used = (int) DeviceMemory.getInternalUsedSpace();



        if (usedSpacepercentText != null) {
            usedSpacepercentText.setText(percntage + " %");
            checkParity(System.currentTimeMillis());
        }

        if (internalStorageProgress != null) {
            internalStorageProgress.setMax(total);
            internalStorageProgress.setProgress(used);
        }

    }

    /**
     * Reads a fresh ActivityManager.MemoryInfo snapshot and derives the total, used and free
     * figures from its totalMem and availMem byte counts. The total, the bar and the percentage
     * are only filled on Jelly Bean and later; otherwise a toast is shown. The free figure is set
     * on every version.
     */
    private void Raminfo() {

        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        String availableMegs = Formatter.formatFileSize(getActivity(), memoryInfo.availMem);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            DecimalFormat decimalFormat = new DecimalFormat(" 0.00 GB");
            // The long division runs before the widening to double, so the fraction is dropped.
            // Example: totalMem 4,000,000,000 gives 3816, and 3816/950 is shown as " 4.02 GB".
            double totalRamGb = memoryInfo.totalMem / 1048000 ;
            if (totalramtext != null) {
                totalramtext.setText(decimalFormat.format(totalRamGb/950));
            }
            int total = (int) (memoryInfo.totalMem / 1048000 );
            // Both terms are truncated long divisions with different divisors. Example: totalMem
            // 4,000,000,000 and availMem 1,500,000,000 give 3816 - 1470 = 2346 as the bar progress
            // against a max of 3816.
            int used = (int) (memoryInfo.totalMem / 1048000 - memoryInfo.availMem / 1020000 );
            if (ramProgress != null) {
                ramProgress.setMax(total);
                ramProgress.setProgress(used);
            }
            // Computed in long bytes before the int cast. Example: (4,000,000,000 - 1,500,000,000)
            // * 100 / 4,000,000,000 = 62, since 62.5 is truncated.
            int percntage = (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
            if (usedrampercentagetext != null) {
                usedrampercentagetext.setText(percntage + " %");
            }

        } else {
            Toast.makeText(getActivity(), "You have an old version of Andoid that's why total RAM is not showing", Toast.LENGTH_SHORT).show();
        }

        // Example: 1,500,000,000 / 1020000 = 1470 after truncation, and 1470/950 is displayed as "
        // 1.55 GB".
        double freeramdouble = (memoryInfo.availMem / 1020000);
        DecimalFormat decform = new DecimalFormat(" 0.00 GB");
        if (freeramtext != null) {
            freeramtext.setText(decform.format(freeramdouble/950));
        }
    }

    @Override
    public void onStart() {
        // Refreshes both panels on every start, so the values update when the user returns from a
        // launched screen.
        Raminfo();
        InternalStorageInfo();
        super.onStart();
    }

    private void openCleanActi() {
        // Below KitKat, CCActivity is opened, otherwise JunkCleanActivity; both cache buttons come
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivity(new Intent(getActivity(), CCActivity.class));
        } else {
            startActivity(new Intent(getActivity(), JunkCleanActivity.class));
        }
    }

    private void openBSActi() {
        startActivity(new Intent(getActivity(), BSMain.class));
    }


    @Override
    public void onClick(View view) {
        // Clicks less than 1000 ms after the last accepted one are dropped without updating the
        // timestamp. elapsedRealtime is monotonic, so changing the wall clock does not affect the
        // window.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        FragmentActivity activity = getActivity();

        // Stays null for the cases that start their own activity, so the launch after the switch
        // is skipped for them.
        Class acti = null;

        switch (view.getId()) {
            case R.id.btn_img_ram_booster:
                acti = RBProActi.class;
                break;

            case R.id.btn_fs_acti:
                acti = FSActivity.class;
                break;

            case R.id.btn_appm_fragone:
                acti = ApMActivity.class;
                break;

            case R.id.btn_status_acti:
                acti = RBActivity.class;
                break;
            case R.id.btn_boost_ram_prog:
                acti = RBProActi.class;
                break;

            case R.id.btn_clear_cache_prog:
                openCleanActi();
                break;

            case R.id.btn_img_cc:
                openCleanActi();
                break;

            case R.id.btn_bs_acti:
                openBSActi();
                break;

            case R.id.cmdScan:
                Intent scanIntent = new Intent(getActivity(), ScanProgress.class);
                // The clicked button's id goes to ScanProgress as the "slot" extra, so the same
                // screen is told which scan was requested.
                scanIntent.putExtra("slot", view.getId());
                startActivity(scanIntent);
                break;
            case R.id.cmdScanFiles:
                // Ask for one permission
                if (EasyPermissions.hasPermissions(getActivity(), permissionArray)) {
                    Intent intent = new Intent(getActivity(), ScanProgress.class);
                    intent.putExtra("slot", view.getId());
                    startActivity(intent);
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                            RC_STORAGE_PERM, permissionArray);
                }
                break;

        }
        // Starts the activity chosen by the switch, using the activity captured before the switch.
        if (acti != null) {
            Intent intent = new Intent(activity, acti);
            startActivity(intent);
        }

    }
}
