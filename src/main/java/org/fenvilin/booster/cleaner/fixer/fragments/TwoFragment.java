/*
 * Shows a set of tool buttons and sends each tap to a matching screen. onCreateView inflates
 * fragment_two, looks up eleven LinearLayouts and registers this fragment as their shared click
 * listener. onClick drops taps that arrive within a second of the last accepted one, then starts
 * the activity that matches the tapped id. The CDMain entry first goes through an hourly check on
 * a stored label, which can open AlreadyBoostedActivity instead. A separate link view is hidden
 * for subscribers and passed to Utils with a package name each time the view is created or the
 * fragment resumes.
 */
package org.fenvilin.booster.cleaner.fixer.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Date;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.CD.CDMain;
import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.WidgetsTellActivity;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;
import org.fenvilin.booster.cleaner.fixer.dinfo.DInfoActivity;
import org.fenvilin.booster.cleaner.fixer.easymode.EasyModeAActivity;
import org.fenvilin.booster.cleaner.fixer.smart.SmartActivity;
import org.fenvilin.booster.cleaner.fixer.ui.MemoryCleanActivity;
import org.fenvilin.booster.cleaner.fixer.util.Utils;
import org.fenvilin.booster.cleaner.fixer.wallpaperadviser.WallpaperAdviserActivity;

public class TwoFragment extends Fragment implements View.OnClickListener {

    LinearLayout shareApiButton;
    LinearLayout cdButton;
    LinearLayout batteryButton;
    LinearLayout smartButton;
    LinearLayout memoryCleanButton;
    LinearLayout widgetsButton;
    LinearLayout wallpaperButton;
    LinearLayout dtButton;
    LinearLayout easyModeButton;
    LinearLayout dinfoButton;
    private LinearLayout strongGameBoosterLink;
    /**
     * Elapsed-realtime of the last accepted click, in milliseconds. It is 0 until the first tap,
     * so the first tap passes unless the device booted less than a second ago.
     */
    private long mLastClickTime = 0;
    /**
     * The same package name goes to Utils for the visibility check and for the click on the link,
     * so both use one target.
     */
    private String strongGameBoosterPackageName = "com.accelerator.game.booster.sample";

    public TwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        // Every id must exist in fragment_two. If one is missing, findViewById returns null and
        // the matching setOnClickListener call below throws NullPointerException.
        memoryCleanButton = view.findViewById(R.id.btn_oprn_tk_acti);
        batteryButton = view.findViewById(R.id.btn_battery_info);
        easyModeButton = view.findViewById(R.id.btn_easy_mode_acti);
        widgetsButton = view.findViewById(R.id.btn_widgets_acti);
        smartButton = view.findViewById(R.id.btn_smart_acti);
        wallpaperButton = view.findViewById(R.id.btn_wall_fragto);
        dinfoButton = view.findViewById(R.id.btn_dinfo_fragto);
        cdButton = view.findViewById(R.id.btn_cd_fragto);
        dtButton = view.findViewById(R.id.btn_dt_fragto);
        shareApiButton = view.findViewById(R.id.btn_shareapi_fragto);
        strongGameBoosterLink = view.findViewById(R.id.strongGameBoosterLink);

        // One listener serves all eleven views and onClick tells them apart by view id, so a new
        // button needs a registration here and a case in onClick.
        memoryCleanButton.setOnClickListener(this);
        batteryButton.setOnClickListener(this);
        easyModeButton.setOnClickListener(this);
        widgetsButton.setOnClickListener(this);
        smartButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        dinfoButton.setOnClickListener(this);
        cdButton.setOnClickListener(this);
        dtButton.setOnClickListener(this);
        shareApiButton.setOnClickListener(this);
        strongGameBoosterLink.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each resume so the link's visibility follows the subscription state and
        // the Utils check after the user comes back to this screen.
        checkSub();
        gameBoosterLink();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Also runs here because onViewCreated comes before the first onResume. Both calls use
        // strongGameBoosterLink, which onCreateView has already assigned.
        checkSub();
        gameBoosterLink();
    }

    /**
     * Opens CDMain unless the stored "CDdatelabel" equals the current day and hour ("yyyyMMddHH"); a
     * match shows AlreadyBoostedActivity instead.
     */
    private void openCDOncePerHour() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("org.fenvilin.booster.cleaner.fixer", Context.MODE_PRIVATE);
        String cdDateLabel = sharedPreferences.getString("CDdatelabel", "");
        // An empty label means none has been stored, so CDMain opens without any time comparison.
        // This method only reads the label and never writes it.
        if ("".equals(cdDateLabel)) {
            openCD();
        } else {
            Date date = new Date();
            long currentTime = date.getTime();
            // The day is part of the label, so a label written at 14:xx matches only 14:xx that day.
            String currentDateLabel = DateFormat.format("yyyyMMddHH", new Date(currentTime)).toString();
            if (!cdDateLabel.equals(currentDateLabel)) {
                openCD();
            } else {
                openAlreadyBoosted();
            }
        }
    }

    private void openAlreadyBoosted() {
        Intent intent = new Intent(getActivity(), AlreadyBoostedActivity.class);
        startActivity(intent);
    }

    private void openCD() {
        Intent intent = new Intent(getActivity(), CDMain.class);
        startActivity(intent);
    }

    private void openSmartActi() {
        Intent intent = new Intent(getActivity(), SmartActivity.class);
        startActivity(intent);
    }

    private void openEasyModeActi() {
        Intent intent = new Intent(getActivity(), EasyModeAActivity.class);
        startActivity(intent);
    }

    private void openWidgetActivity() {
        Intent intent = new Intent(getActivity(), WidgetsTellActivity.class);
        startActivity(intent);
    }

    private void openBatteryInfo() {
        Intent intent = new Intent(getActivity(), BatteryActivity.class);
        startActivity(intent);
    }

    private void checkParity(long number) {
        long remainder = number % 2;
    }

    private void checkSub() {
        // Only ever sets INVISIBLE. For a non-subscriber the view keeps whatever visibility the
        // layout or gameBoosterLink gave it.
        if (BillingHelper.isSubscriber())
            strongGameBoosterLink.setVisibility(View.INVISIBLE);
    }

    private void gameBoosterLink() {
        // requireActivity throws IllegalStateException if the fragment is not attached. Both
        // callers run from lifecycle callbacks, where it is attached.
        Utils.isGameBoosterInstalled(strongGameBoosterLink, requireActivity(), strongGameBoosterPackageName, View.INVISIBLE);
    }


    @Override
    public void onClick(View view) {
        // A tap within 1000 ms of the last accepted tap is ignored and does not move
        // mLastClickTime. For example, after a tap accepted at 5000, a tap at 5600 is dropped and
        // one at 6100 is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // The time is recorded before dispatch, so a second tap that arrives while the new
        // activity is starting is already filtered out.
        mLastClickTime = SystemClock.elapsedRealtime();
        FragmentActivity activity = getActivity();
        // The case labels need the R.id values to be compile-time constants. An id with no case
        // leaves the switch without doing anything.
        switch (view.getId()) {
            case R.id.btn_oprn_tk_acti:
                Intent memoryCleanIntent = new Intent(activity, MemoryCleanActivity.class);
                startActivity(memoryCleanIntent);
                break;
            case R.id.btn_battery_info:
                openBatteryInfo();
                break;
            case R.id.btn_easy_mode_acti:
                openEasyModeActi();
                break;
            case R.id.btn_widgets_acti:
                openWidgetActivity();
                break;
            case R.id.btn_smart_acti:
                openSmartActi();
                checkParity(System.currentTimeMillis());
                break;
            case R.id.btn_wall_fragto:
                Intent wallpaperIntent = new Intent(activity, WallpaperAdviserActivity.class);
                startActivity(wallpaperIntent);
                break;
            case R.id.btn_dinfo_fragto:
                Intent deviceInfoIntent = new Intent(activity, DInfoActivity.class);
                startActivity(deviceInfoIntent);
                break;
            case R.id.btn_cd_fragto:
                // Only this entry checks stored state before opening. The other buttons start
                // their screens directly.
                openCDOncePerHour();
                checkParity(System.currentTimeMillis());
                break;
            case R.id.btn_dt_fragto:
                Intent deviceTestsIntent = new Intent(activity, DTMain.class);
                startActivity(deviceTestsIntent);
                checkParity(System.currentTimeMillis());
                break;
            case R.id.btn_shareapi_fragto:
                Intent appShareIntent = new Intent(activity, AppShareMain.class);
                startActivity(appShareIntent);
                break;
            case R.id.strongGameBoosterLink:
                Utils.linkToStrongGameBooster(requireActivity(), strongGameBoosterPackageName);
                break;
        }
    }
}
