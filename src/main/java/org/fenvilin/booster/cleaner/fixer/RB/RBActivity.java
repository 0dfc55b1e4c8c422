/*
 * Shows the device's memory figures and frees memory by asking ActivityManager to kill the
 * background processes of running tasks and services, then moves to a result screen. onCreate
 * binds the views, requests a home-screen shortcut once and swaps in ProgressHandler, and onStart
 * fills the memory readouts through showRamUsage and showRamDetails. Either boost button kills
 * processes and starts a 50 ms message chain on the shared handler. The chain steps progressStatus
 * to 100 and then posts a delayed launch of AlreadyBoostedActivity, and the quick button also arms
 * a 3 s Timer that launches it. onStop clears the handler and the timer and finishes the activity.
 */
package org.fenvilin.booster.cleaner.fixer.RB;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.Rbwidget.RBWidgetActivity;

import uk.co.daldarex.beerprogressview.BeerProgressView;

public class RBActivity extends AppCompatActivity {

    LinearLayout quickBoostButton;
    LinearLayout powerBoostButton;
    private BeerProgressView progressBar;
    /**
     * Starts as a plain Handler on the thread that builds the activity, and createProgressHandler
     * replaces it so boost messages reach ProgressHandler. The listeners, startResultDelayed and
     * onStop all read this field, so each uses whichever handler it holds at that moment.
     */
    private Handler handler = new Handler();
    private Timer timer;
    /**
     * Counts boost progress from 0 to 100. It is kept apart from the memory percentage that
     * showRamUsage draws on the same bar, so the first click redraws the bar at 1.
     */
    private int progressStatus = 0;
    private TextView freeRamText;
    private TextView txtObtainingRAM;
    private TextView usedRamPercentText;
    private TextView infoLabel;
    private ActivityManager manager;
    private static final int powerTaskLimit = 80;
    private static final int quickTaskLimit = 15;
    private ProgressBar ramprogressbar;
    LinearLayout rocketsLayout;

    /**
     * Called in onCreate before the buttons get their listeners, so clicks post to a
     * ProgressHandler.
     */
    private void createProgressHandler() {
        this.handler = new ProgressHandler();
    }

    /**
     * Each message advances progressStatus by one and reposts itself 50 ms later. A chain started
     * at 1 therefore reaches 100 after 99 steps, about 5 seconds.
     */
    class ProgressHandler extends Handler {
        public void handleMessage(@NonNull Message msg) {
            if (RBActivity.this.progressStatus < 100) {
                // The next step is queued before the increment. When this call lifts the count to
                // 100, the check below runs in the same call and removes that queued message,
                // which ends the chain.
                RBActivity.this.handler.sendEmptyMessageDelayed(0, 50);
                RBActivity.this.progressStatus = RBActivity.this.progressStatus + 1;
                RBActivity.this.progressBar.setBeerProgress(RBActivity.this.progressStatus);
                RBActivity.this.infoLabel.setText(RBActivity.this.progressStatus + "/" + RBActivity.this.progressBar.getMax());
            }
            if (RBActivity.this.progressStatus == 100) {
                // Clearing must come before startResultDelayed, because that method posts on this
                // same handler and a later clear would drop it.
                RBActivity.this.handler.removeCallbacksAndMessages(null);
                RBActivity.this.ramprogressbar.clearAnimation();
                RBActivity.this.startResultDelayed();
            }
        }
    }

    class QuickBoostClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Starts the progress chain and shows step 1 at once, before the kill loops below run.
            // The first handler step follows 50 ms later.
            RBActivity.this.handler.sendEmptyMessageDelayed(0, 50);
            RBActivity.this.progressStatus = RBActivity.this.progressStatus + 1;
            RBActivity.this.progressBar.setBeerProgress(RBActivity.this.progressStatus);

            RBActivity.this.infoLabel.setText(RBActivity.this.progressStatus + "/" + RBActivity.this.progressBar.getMax());
            // The button stays disabled only while the loops run in this same call, and is enabled
            // again below.
            view.setEnabled(false);
            // Only the first quickTaskLimit (15) tasks and services are visited. The power variant
            // visits powerTaskLimit (80).
            List<ActivityManager.RunningTaskInfo> taskInfo = RBActivity.this.manager.getRunningTasks(quickTaskLimit);
            List<ActivityManager.RunningServiceInfo> serviceInfo = RBActivity.this.manager.getRunningServices(quickTaskLimit);
            Iterator<ActivityManager.RunningTaskInfo> taskIterator = taskInfo.iterator();
            while (taskIterator.hasNext()) {
                // baseActivity is the component at the root of each task. Several tasks from one
                // package lead to repeated kill calls with the same name.
                String pkgName = taskIterator.next().baseActivity.getPackageName();
                RBActivity.this.manager.killBackgroundProcesses(pkgName);
            }
            Iterator<ActivityManager.RunningServiceInfo> serviceIterator = serviceInfo.iterator();
            while (serviceIterator.hasNext()) {
                String pkgName = serviceIterator.next().service.getPackageName();
                RBActivity.this.manager.killBackgroundProcesses(pkgName);
            }
            view.setEnabled(true);
            RBActivity.this.freeRamText.setText(RBActivity.this.getString(R.string.releasing_ram));
            RBActivity.this.usedRamPercentText.setText(RBActivity.this.getString(R.string.hold));
            RBActivity.this.txtObtainingRAM.setText(RBActivity.this.getString(R.string.tx_obtaining));
            // Invisible views take no clicks, so hiding both buttons keeps a second boost from
            // starting another chain.
            RBActivity.this.powerBoostButton.setVisibility(View.INVISIBLE);
            RBActivity.this.quickBoostButton.setVisibility(View.INVISIBLE);
            // Quick boost reaches AlreadyBoostedActivity through this 3 s timer. The chain's own
            // delayed start would only come about 10 s after the click: roughly 5 s of steps plus
            // 5 s of delay.
            RBActivity.this.startResultAfterTimer();

        }

    }
    class PowerBoostClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Posts one immediate message and one delayed by 50 ms. Each reposts itself, so two
            // chains run side by side and the count climbs about twice as fast as with quick
            // boost. The single clear at 100 removes both.
            RBActivity.this.handler.sendEmptyMessage(0);
            RBActivity.this.handler.sendEmptyMessageDelayed(0, 50);
            RBActivity.this.progressStatus = RBActivity.this.progressStatus + 1;
            RBActivity.this.progressBar.setBeerProgress(RBActivity.this.progressStatus);

            RBActivity.this.infoLabel.setText(RBActivity.this.progressStatus + "/" + RBActivity.this.progressBar.getMax());
            view.setEnabled(false);
            List<ActivityManager.RunningTaskInfo> taskInfo = RBActivity.this.manager.getRunningTasks(powerTaskLimit);
            List<ActivityManager.RunningServiceInfo> serviceInfo = RBActivity.this.manager.getRunningServices(powerTaskLimit);
            Iterator<ActivityManager.RunningTaskInfo> taskIterator = taskInfo.iterator();
            while (taskIterator.hasNext()) {
                String pkgName = taskIterator.next().baseActivity.getPackageName();
                RBActivity.this.manager.killBackgroundProcesses(pkgName);
            }
            Iterator<ActivityManager.RunningServiceInfo> serviceIterator = serviceInfo.iterator();
            while (serviceIterator.hasNext()) {
                String pkgName = serviceIterator.next().service.getPackageName();
                RBActivity.this.manager.killBackgroundProcesses(pkgName);
            }
            view.setEnabled(true);
            RBActivity.this.freeRamText.setText(RBActivity.this.getString(R.string.releasing_ram));
            RBActivity.this.usedRamPercentText.setText(RBActivity.this.getString(R.string.hold));
            RBActivity.this.txtObtainingRAM.setText(RBActivity.this.getString(R.string.tx_obtaining));
            // No timer is armed here, unlike quick boost. The result screen is reached only
            // through startResultDelayed once the count hits 100.
            RBActivity.this.powerBoostButton.setVisibility(View.INVISIBLE);
            RBActivity.this.quickBoostButton.setVisibility(View.INVISIBLE);

        }

    }
    /**
     * Reads a fresh MemoryInfo. It shows free memory, the used percentage on the text and beer
     * bar, and used against total on the circular bar.
     */
    private void showRamUsage() {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);
        // Integer division truncates before the conversion to double. For example, an availMem of
        // 2,040,000,000 gives 2000, and 2000 / 950.0 prints as 2.11 followed by the short gigabyte
        // suffix.
        double freeUnits = (memoryInfo.availMem / 1020000L);
        String freePattern = "0.00 " + getResources().getString(R.string.giga_byte_short);
        DecimalFormat freeFormat = new DecimalFormat(freePattern);
        if (this.freeRamText != null) {
            this.freeRamText.setText(freeFormat.format(freeUnits / 950.0d));
        }

        // totalMem exists only from Jelly Bean on, so older devices get just the free figure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // The circular bar's max and progress are derived by different divisors. For example,
            // a totalMem of 4,192,000,000 gives max 4000, and an availMem of 1,020,000,000 gives
            // 1000 free, so progress is 3000.
            int maxStorage = (int) (memoryInfo.totalMem / 1048000L);
            int totalStorage = (int) (memoryInfo.totalMem / 1048000L);
            int usedStorage = (int) ((totalStorage- (memoryInfo.availMem / 1020000L)));
            // Percentage of used memory, computed from the raw byte counts
            int usedPercent = (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100L / memoryInfo.totalMem);
            // Long arithmetic keeps large byte counts from overflowing. For example, 4,000,000,000
            // total with 1,000,000,000 free gives 300,000,000,000 / 4,000,000,000 = 75, shown as
            // "75 %". The beer bar is set only when this text view exists.
            if (this.usedRamPercentText != null) {
                this.usedRamPercentText.setText(usedPercent + " %");
                this.progressBar.setBeerProgress(usedPercent);
            }
            if (ramprogressbar != null) {
                ramprogressbar.setMax(maxStorage);
                ramprogressbar.setProgress(usedStorage);
            }
        }
    }
    /**
     * Looks up the four detail views itself and fills each one that exists with free, used, total
     * and threshold figures. Each figure is the byte count divided by its divisor, then by 950,
     * and formatted to two decimals with the short gigabyte suffix.
     */
    private void showRamDetails() {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);
         TextView txt_total_ram = findViewById(R.id.txt_total_ram_rb);
         TextView txt_free_ram = findViewById(R.id.text_free_ram_rb);
         TextView txt_used_ram = findViewById(R.id.txt_used_ram_rb);
         TextView txt_thresh_ram = findViewById(R.id.txt_threshold_ram_rb);
        double freeUnits = (memoryInfo.availMem / 1020000L);
        String freePattern = "0.00 " + getResources().getString(R.string.giga_byte_short);
        DecimalFormat freeFormat = new DecimalFormat(freePattern);
        if (txt_free_ram != null) {
            txt_free_ram.setText(freeFormat.format(freeUnits / 950.0d));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // Used memory is the difference of two values that were truncated with different
            // divisors. This matches the calculation in showRamUsage, so the two screens agree.
            double usedUnits = ((memoryInfo.totalMem / 1048000L) - (memoryInfo.availMem / 1020000L));
            String usedPattern = "0.00 " + getResources().getString(R.string.giga_byte_short);
            DecimalFormat usedFormat = new DecimalFormat(usedPattern);
            if (txt_used_ram != null) {
                txt_used_ram.setText(usedFormat.format(usedUnits/950.0d));
            }
            double totalUnits = (memoryInfo.totalMem / 1048000L);
            String totalPattern = "0.00 " + getResources().getString(R.string.giga_byte_short);
            DecimalFormat totalFormat = new DecimalFormat(totalPattern);
            if (txt_total_ram != null) {
                txt_total_ram.setText(totalFormat.format(totalUnits/950.0d));
            }

            // threshold is the free-memory level at which the system treats memory as low. For
            // example, 1,048,000,000 bytes gives 1000, shown as 1.05.
            double thresholdUnits = (memoryInfo.threshold / 1048000L);
            String thresholdPattern = "0.00 " + getResources().getString(R.string.giga_byte_short);
            DecimalFormat thresholdFormat = new DecimalFormat(thresholdPattern);
            if (txt_thresh_ram != null) {
                txt_thresh_ram.setText(thresholdFormat.format(thresholdUnits/950.0d));
            }
        }
    }

    private void addQuickBoostListener() {
        // Kept in a field because both click listeners hide this button later.
        quickBoostButton = findViewById(R.id.btn_rb_quick);
        quickBoostButton.setOnClickListener(new QuickBoostClickListener());

    }
    private void addPowerBoostListener() {
        // Kept in a field because both click listeners hide this button later.
        powerBoostButton = findViewById(R.id.btn_rb_power_act);
        powerBoostButton.setOnClickListener(new PowerBoostClickListener());

    }
    /**
     * Asks the launcher, through the legacy INSTALL_SHORTCUT broadcast, to add a shortcut named
     * after quick boost that opens RBWidgetActivity. On API 26 exactly, it returns without
     * sending.
     */
    private void addHomeShortcut() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        Intent shortcutIntent = new Intent(this, RBWidgetActivity.class);
        // Launches from the shortcut stay out of recents and may open in the adjacent window in
        // split-screen mode.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext
                (this, R.mipmap.ic_rbs_shortss);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);
    }

    private void startResultAfterTimer() {


        // Each call makes a new Timer, and the field keeps only the latest for onStop to cancel.
        timer = new Timer();
        // TimerTask runs on the timer's own thread, not the UI thread. Cancelling the timer after
        // the single run lets its thread end; onStop cancels it when the user leaves first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RBActivity.this, AlreadyBoostedActivity.class);
                // Both delayed starts build the same intent with "id" set to "RAM", so the result
                // screen gets identical extras from either path.
                intent.putExtra("id", "RAM");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                RBActivity.this.startActivity(intent);
                RBActivity.this.finish();
                timer.cancel();
            }
        }, 3000);
    }
    /**
     * Waits 5 s after the count reaches 100, so the full bar stays on screen for that time before
     * the result appears.
     */
    private void startResultDelayed() {

        // Posted on this.handler, so removeCallbacksAndMessages in onStop also cancels this delayed
        // start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(RBActivity.this, AlreadyBoostedActivity.class);
                intent.putExtra("id", "RAM");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                RBActivity.this.startActivity(intent);
                RBActivity.this.finish();
            }
        }, 5000);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_rbi);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "firstshort" flag limits the shortcut request to once while the app's preferences
        // persist. commit writes it synchronously before the rest of setup runs.
        if (!preferences.getBoolean("firstshort", false)) {
            addHomeShortcut();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstshort", true);
            editor.commit();
        }
        createProgressHandler();
        rocketsLayout = findViewById(R.id.lyo_rockets_trans_rb);
        Animation rock_anim = AnimationUtils.loadAnimation(this, R.anim.rock_anim);
        // The rocket layout is raised above its siblings but starts hidden.
        rocketsLayout.bringToFront();
        rocketsLayout.setVisibility(View.GONE);

        ramprogressbar = ((ProgressBar) findViewById(R.id.cir_prbar_rb));
        Animation obtaining_anim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);

        addPowerBoostListener();
        addQuickBoostListener();

        this.progressBar = findViewById(R.id.vertical_progressbar);
        this.freeRamText = findViewById(R.id.tx_free_rb);
        this.infoLabel = findViewById(R.id.infoLabela);
        this.usedRamPercentText = findViewById(R.id.tx_used_ramper_rb);
        this.txtObtainingRAM = findViewById(R.id.txt_obtaining_ram_rb);
        // Both listeners query and kill through this manager, so it must be set before any click.
        this.manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);
        TextView txt_free_ram = findViewById(R.id.text_free_ram_rb);
        // This uses a divisor and suffix different from showRamUsage and showRamDetails. onStart
        // runs after onCreate, and showRamDetails overwrites this same view.
        double freeUnits = (memoryInfo.availMem / 1058576L);
        // DecimalFormat treats the trailing words as a literal suffix. For example, an availMem of
        // 2,117,152,000 gives 2000, shown as "2.11 GB Free RAM" until onStart replaces it.
        String freePattern = "0.00 GB Free RAM";
        DecimalFormat freeFormat = new DecimalFormat(freePattern);
        if (txt_free_ram != null) {
            txt_free_ram.setText(freeFormat.format((freeUnits / 950.0d)));
        }

    }
    /**
     * Runs after onCreate each time the activity becomes visible, and refreshes both readouts from
     * a new MemoryInfo.
     */
    protected void onStart() {
        super.onStart();
        showRamUsage();
        showRamDetails();

    }
    protected void onStop() {
        super.onStop();
        // Stopping clears the progress chain, the delayed start and the quick boost's timer so they
        // cannot call into a finished activity. The activity is then finished, so returning to it
        // always starts it afresh.
        this.handler.removeCallbacksAndMessages(null);
        // timer stays null until quick boost has armed it.
        if (this.timer != null) {
            this.timer.cancel();
        }
        finish();
    }
}
