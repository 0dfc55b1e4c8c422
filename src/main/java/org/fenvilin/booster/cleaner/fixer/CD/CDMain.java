/*
 * Runs a cooling screen with a spinning fan, falling snow and a pulse spinner, showing live
 * battery temperature and RAM use. Two handlers count in parallel: boostHandler takes 50 steps 80
 * ms apart and then shows a done message, and handler takes 50 steps 100 ms apart and then kills
 * background processes and leaves. The destination depends on the RBtoDS extra kept in
 * fromBoostChain. With it, the next screen is a cleaner: CCActivity before KitKat, otherwise
 * JunkCleanActivity after a read-storage permission check. Without it, the current hour is saved
 * to preferences and AlreadyBoostedActivity opens. onStart registers a battery receiver, and
 * onStop removes it, stops both counters and finishes the screen.
 */
package org.fenvilin.booster.cleaner.fixer.CD;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.jetradarmobile.snowfall.SnowfallView;

import java.util.Date;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.CC.CCActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;
import org.fenvilin.booster.cleaner.fixer.util.ContextUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class CDMain extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Lets saveCooledHour reach the app's preferences.
     */
    Context context = this;
    /**
     * Upper bound on how many running tasks and services are fetched.
     */
    private static final int maxTasks = 70;

    TextView temperatureText;
    TextView usageText;
    TextView statusText;
    /**
     * Battery temperature in whole degrees Celsius, set by BatteryReceiver.
     */
    int temperature;
    Animation rotateAnimation;
    private ImageView fanImage;
    private SnowfallView snowfallView;
    private ProgressBar progressBar;
    private ActivityManager manager;
    /**
     * Both handlers are replaced in onCreate by the counting subclasses before any message is sent
     * to them.
     */
    private Handler handler=new Handler();
    private Handler boostHandler=new Handler();

    private static final int RC_STORAGE_PERM = 123;

    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
   /**
    * Read access is checked before JunkCleanActivity opens from startCC.
    */
   private String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Steps of handler's counter, 0 to 50.
     */
    private int progressStatus = 0;
    /**
     * Steps of boostHandler's counter, 0 to 50.
     */
    private int boostProgress = 0;

    /**
     * Assigns temperatureText before registering, because the receiver writes to it.
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current reading arrives straight after
     * registration.
     */
    private void registerBatteryReceiver() {
        temperatureText = findViewById(R.id.tx_tempe_cd);
        registerReceiver(mBatInfoReceiver,

                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Saves the current day and hour, e.g. "2024031514" at 2:37 PM on 15 March 2024, under
     * "CDdatelabel".
     */
    private void saveCooledHour() {
        String dateString =DateFormat.format("yyyyMMddHH", new Date(new Date().getTime())).toString();

        SharedPreferences pref = context.getSharedPreferences("org.fenvilin.booster.cleaner.fixer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("CDdatelabel", dateString);
        // commit writes synchronously, so the hour is stored before startAfter opens the next
        // screen.
        editor.commit();
    }

    /**
     * Replaces the initial handler with one that drives the status counter. onCreate must call
     * this before sending the first message to boostHandler.
     */
    private void createBoostHandler() {
        boostHandler=new BoostProgressHandler();
    }

    /**
     * Like createBoostHandler, this must run before the first message is sent to handler.
     */
    private void createCleanHandler() {
        handler= new CleanProgressHandler();

    }
    private void showRamUsage() {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // Used share of RAM. For example, 4000 MB total with 1000 MB available gives
            // 100*3000/4000 = 75. totalMem needs Jelly Bean, hence the version check.
            int percent = (int) ((100 * (memoryInfo.totalMem - memoryInfo.availMem)) / memoryInfo.totalMem);

            if (usageText != null) {
                usageText.setText(" " + percent + " %");
            }
        }
    }

    class CleanProgressHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            if (progressStatus < 50) {
                // Queues the next step before counting this one. On the 50th message the step just
                // queued is removed by the removeCallbacksAndMessages call further down.
                handler.sendEmptyMessageDelayed(0, 100);
                progressStatus += 1;
            }
            // Trace: message k arrives at (k-1)*100 ms and raises the count to k, so the 50th
            // message, at about 4.9 s, both queues a step and reaches 50.
            if (progressStatus == 50) {
                handler.removeCallbacksAndMessages(null);
                killBackgroundApps();
                // fromBoostChain is set in onCreate, well before this point about 4.9 s later.
                if(fromBoostChain != null){
                    startCC();
                }
                else {
                    startAfter();
                }

            }

        }
    }
    class BoostProgressHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            if (boostProgress < 50) {
                // Same stepping as CleanProgressHandler, but 80 ms apart, so it reaches 50 at
                // about 3.9 s.
                boostHandler.sendEmptyMessageDelayed(0, 80);
                boostProgress += 1;
            }
            if (boostProgress == 50) {
                boostHandler.removeCallbacksAndMessages(null);
                 // Because this finishes about a second before the clean counter, the done text is
                 // visible briefly before the screen leaves.
                 statusText.setText(getString(R.string.successfully_done));
            }

        }
    }

    /**
     * killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission. getRunningTasks and
     * getRunningServices may return fewer entries than maxTasks.
     */
    private void killBackgroundApps() {


        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskList = manager.getRunningTasks(maxTasks);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(maxTasks);

        for (ActivityManager.RunningTaskInfo t : runningTaskList) {
            // A package that appears in several tasks or services is passed once for each entry.
            manager.killBackgroundProcesses(t.baseActivity.getPackageName());


        }
        for (ActivityManager.RunningServiceInfo s : serviceList) {
            manager.killBackgroundProcesses(s.service.getPackageName());


        }

    }

        /**
         * Used when the screen was not opened with RBtoDS. It saves the hour first, then opens
         * AlreadyBoostedActivity and finishes.
         */
        private void startAfter() {
        saveCooledHour();
            Intent intent = new Intent(CDMain.this, AlreadyBoostedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
    }

        private void startCC() {

            // Before KitKat no permission check is made. The DStoCC extra is what CCActivity reads
            // into fromCoolerChain.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(CDMain.this, CCActivity.class).putExtra("DStoCC", "Sccess");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }else {
                if (EasyPermissions.hasPermissions(this, permissionArray)) {
                    Intent intent = new Intent(CDMain.this, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // The screen stays open. The answer arrives through
                    // onRequestPermissionsResult, which EasyPermissions turns into the callbacks
                    // below.
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                            RC_STORAGE_PERM, permissionArray);
                }
            }

        }

   //Permission Handling
   @Override
   public void onPermissionsDenied(int requestCode, List<String> perms) {
       // A denial ends the screen without opening a cleaner.
       finish();
       EasyPermissions.somePermissionPermanentlyDenied(this, perms);
   }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Does the same as the has-permission branch of startCC.
        Intent intent = new Intent(CDMain.this, JunkCleanActivity.class).putExtra("DStoJC","Sccess");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class ExitDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Continue only closes the dialog and the counters keep running. Quit stops both
            // handlers, so neither the navigation nor the done message runs after finish.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    handler.removeCallbacksAndMessages(null);
                    boostHandler.removeCallbacksAndMessages(null);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Ask before leaving; quitting stops both progress handlers

        DialogInterface.OnClickListener exitDialogListener = new ExitDialogListener();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.are_you))
                .setPositiveButton(getString(R.string.continue_a), exitDialogListener)
                .setNegativeButton(getString(R.string.quit_a), exitDialogListener)
                .show();
    }

    /**
     * Holds the RBtoDS extra and decides between startCC and startAfter when the clean counter
     * ends.
     */
    public String fromBoostChain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdmain);

        // Keeps the display awake while the counters run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        snowfallView = findViewById(R.id.snow_cd);
        // Draws the snow above its sibling views.
        snowfallView.bringToFront();

         fanImage = findViewById(R.id.img_fanii_cd);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim);
        fanImage.startAnimation(rotateAnimation);
        progressBar = findViewById(R.id.spin_kit_cd);
        MultiplePulse pulse = new MultiplePulse();

        progressBar.setIndeterminateDrawable(pulse);
        usageText=findViewById(R.id.tx_usage_cd);
        statusText=findViewById(R.id.tv_pro_cd);

        createBoostHandler();
        boostHandler.sendEmptyMessage(0);
        createCleanHandler();
        // Sending happens during onCreate, but the first message is handled only after onCreate
        // returns, because both run on the main thread.
        handler.sendEmptyMessage(0);
        // Needs usageText, which is assigned a few lines above.
        showRamUsage();

        fromBoostChain = getIntent().getStringExtra("RBtoDS");
        if (fromBoostChain != null) {
            // Stores the application context in ContextUtil only on the path that goes on to a
            // cleaning screen.
            ContextUtil.sApplicationContext = getApplicationContext();
        }



    }

    @Override
    protected void onStart() {
            // Paired with the unregister in onStop, so the receiver is registered only while the
            // screen is started.
            registerBatteryReceiver();

            super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBatInfoReceiver);
        handler.removeCallbacksAndMessages(null);
        boostHandler.removeCallbacksAndMessages(null);
        // Stopping the screen ends it, so the counters never resume when the user returns.
        finish();

    }

    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads the "temperature" extra (tenths of a degree), defaulting to 0, and divides it by
            // 10 using integer division.
            temperature = intent.getIntExtra("temperature", 0) / 10;


            // For example, an extra of 365 shows " 36 °C".
            temperatureText.setText(" "+temperature+" \u00B0C");

        }

    }

}
