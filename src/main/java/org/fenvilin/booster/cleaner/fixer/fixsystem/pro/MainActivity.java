/*
 * Shows a battery panel and the device's total RAM and storage, and runs a "repair" sequence from
 * one button. A sticky battery-changed receiver fills the wave gauge, the level bar and the
 * charger label. A button press starts a RAM-booster scan-and-clean, a reflective storage-free
 * request, a toast, and StartRepair. StartRepair's background thread posts one message per
 * installed package to the handler, which lists each name; on the last message it calls
 * runRepairStages. That method animates four progress bars in turn from a 400 ms timer, tracked by
 * the shared stage and progressValue fields, and ends with a result dialog whose cancel resets the
 * panel.
 */
package org.fenvilin.booster.cleaner.fixer.fixsystem.pro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.fanrunqi.waveprogress.WaveProgressView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster.CleanListener;
import org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster.ProcessInfo;
import org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster.ScanListener;
import org.fenvilin.booster.cleaner.fixer.ui.view.SettingsActivity;

public class MainActivity extends AppCompatActivity {

    private LinearLayout scanner_result;
    private LinearLayout llfake;
    private RelativeLayout rl_scanner_result;
    private Button RepairSystem;
    private ProgressBar progress_boot;
    private ProgressBar progress_file;
    private ProgressBar progress_system;
    private ProgressBar progress_repair_now;
    private ProgressBar progress_booster_ram;
    /**
     * Value of the bar for the current stage. Each timer tick adds 0 to 3, and it is reset to 0
     * once it passes 100.
     */
    private int progressValue = 0;
    private ProgressBar BatteryPercentage;
    private TextView TextBatteryPercentage;
    private TextView information_dialog_back_btn;
    private TextView Show_Type_Charge;
    private WaveProgressView waveProgressbar;
    /**
     * Set only between a button press and the end of the clean. The clean listener sets it back to
     * null.
     */
    private RAMBooster booster;

    /**
     * Created anew by each runRepairStages call and cancelled from inside its own task when stage
     * 4 completes.
     */
    private Timer scanTimer;
    private ImageView PictureSystem;
    private ImageView PictureBoot;
    private ImageView PictureFiles;
    private ImageView PictureBoosterRAM;

    /**
     * Registered on the application context in onCreate and unregistered in onDestroy.
     * ACTION_BATTERY_CHANGED is sticky, so onReceive runs right after registration with the
     * current state and again on each change.
     */
    public BroadcastReceiver BatteryInformation = new BroadcastReceiver() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent batteryStatus) {
            String chargerType = "";
            String notPlugged = getResources().getString(R.string.non_unplugged);
            // The raw EXTRA_LEVEL is used unscaled for the text and bar below, while the wave
            // gauge uses the scaled batteryPct.
            int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            int level = -1;
            int scale = -1;
            int batteryPct = -1;
            int status = -1;

            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // Requiring a positive scale also keeps the division off zero. If either extra is
            // missing, batteryPct stays -1 and the gauge is set to -1. Example: level 37 on scale
            // 100 gives 37.
            if (level >= 0 && scale > 0) {
                batteryPct = level * 100 / scale;
                Log.e("%", "" + batteryPct);
            }
            waveProgressbar.setMaxProgress(100);
            waveProgressbar.setCurrent(batteryPct, String.valueOf(batteryPct) + "%");
            waveProgressbar.setWave(8, 130);
            waveProgressbar.setText("#4D000000", 70);
            waveProgressbar.setWaveColor("#8CFFB2");
            waveProgressbar.setmWaveSpeed(15);
            TextBatteryPercentage.setText(getString(R.string.level) + " : " + batteryLevel + "%");
            BatteryPercentage.setProgress(batteryLevel);

            // Any value other than the three plug constants shows the not-plugged string,
            // including 0 and the -1 returned when the extra is absent.
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                chargerType = "Wireless";
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                chargerType = "AC Adapter";
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                chargerType = "USB";
            }else{
                chargerType = notPlugged;
            }
            Show_Type_Charge.setText(chargerType);

        }
    };

    /**
     * Selects which of the four bars the timer advances, from 1 to 4. advanceStage bumps it after
     * each bar passes 100. Stage 4 sets it to 0, so that same increment brings it back to 1 for
     * the next run.
     */
    private int stage = 1;
    /**
     * Set true by requestClean and tested in the stage 4 branch of the timer.
     */
    private boolean cleanRequested = false;
    private String TAGBOOSTER = "Booster.Test";


    /**
     * Created on the UI thread while the activity is constructed, so handleMessage runs there even
     * though StartRepair's worker thread sends the messages. Each message adds one row at the top
     * of scanner_result and swaps the placeholder layout for the result list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // The bundle key is the resource string itself, the same key StartRepair writes under.
            String name = msg.getData().getString(getString(R.string.name_software));
            TextView view = new TextView(MainActivity.this);
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setText(getString(R.string.repair_ing) + " : " + name);
            scanner_result.addView(view, 0);
            // Replaces the white colour set above, so rows are drawn in black.
            view.setTextColor(getResources().getColor(R.color.black));
            scanner_result.setVisibility(View.VISIBLE);
            rl_scanner_result.setVisibility(View.VISIBLE);
            llfake.setVisibility(View.GONE);

            // StartRepair gives what 0 only to the last package, so the staged animation begins
            // once the whole list has been posted.
            if (msg.what == 0) {
                runRepairStages();
            }
        }
    };
    private Random random = new Random();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * Halves the value and rounds up: 7 gives 4, and 8 also gives 4.
     */
    private void checkTimeParity(long time) {
        long half = 0;
        if (time % 2 == 0) {
            half = (time / 2);
        } else {
            half = (time / 2) + 1;
        }
    }

    /**
     * The rate button opens this package's store page through the market scheme. If no activity
     * handles that scheme, it falls back to the web address. The share button sends a plain-text
     * message containing the same web link.
     */
    private void showResultDialog(String report) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.result_dialog, null);

        builder.setView(view);

        Button back = view.findViewById(R.id.result_dialog_back_btn);
        TextView resultText = view.findViewById(R.id.result_dialog_Textview);
        Button rateButton = view.findViewById(R.id.ButtonRateUs);
        Button shareButton = view.findViewById(R.id.ButtonShareApps);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String packageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    String packageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.looking_application) +"\t" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);
            }
        });
        // Lets a long report scroll inside the text view.
        resultText.setMovementMethod(new ScrollingMovementMethod());
        resultText.setText(report);
        final AlertDialog dialog = builder.create();
        // Both the back button and a system cancel end here. All bars, tick images and listed rows
        // are cleared, so the next run starts from the placeholder layout.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCancel(DialogInterface dialog) {
                progress_system.setProgress(0);
                PictureSystem.setVisibility(View.INVISIBLE);
                progress_boot.setProgress(0);
                PictureBoot.setVisibility(View.INVISIBLE);
                progress_file.setProgress(0);
                PictureFiles.setVisibility(View.INVISIBLE);
                progress_booster_ram.setProgress(0);
                PictureBoosterRAM.setVisibility(View.INVISIBLE);
                progress_repair_now.setProgress(0);
                scanner_result.removeAllViews();
                scanner_result.setVisibility(View.GONE);
                rl_scanner_result.setVisibility(View.GONE);
                llfake.setVisibility(View.VISIBLE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // A dialog cannot be shown for an activity that is finishing, so the show is skipped in
        // that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Static helper that the timer's runnable calls to step to the next bar.
     */
    static void advanceStage(MainActivity mainActivity) {
        mainActivity.stage++;
    }

    /**
     * Stores the package manager in the shared field before the thread starts. The thread only
     * builds a stats observer and sleeps 200 ms.
     */
    private void scanCache() {
        packageManager = getPackageManager();
        new Thread() {
            public void run() {
                try {
                    MyDataObserver observer = new MyDataObserver();
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Starts the report text and clears the tick images and bars, then ticks every 400 ms after a
     * 400 ms delay. TimerTask runs on the timer's own thread, so each tick is posted to the UI
     * thread before touching views.
     */
    @SuppressLint({"WrongConstant", "ShowToast"})
    public void runRepairStages() {
        // Drops the report of any earlier run, so each dialog describes only this run.
        stringBuilder.setLength(0);
        stringBuilder.append("# ").append(getString(R.string.operationMethod));
        stringBuilder.append("\n◷ "+getString(R.string.startTime)+simpleDateFormat.format(new Date()));
        PictureSystem.setVisibility(View.INVISIBLE);
        PictureBoot.setVisibility(View.INVISIBLE);
        PictureFiles.setVisibility(View.INVISIBLE);
        progress_system.setProgress(0);
        progress_boot.setProgress(0);
        progress_file.setProgress(0);
        progress_booster_ram.setProgress(0);
        RepairSystem.setText(getString(R.string.run));
        scanTimer = new Timer();
        stringBuilder.append("\n# ").append(getString(R.string.sarOpration));
        scanTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps average 1.5, so a bar needs about 67 ticks, roughly 27 seconds, to
                        // pass 100.
                        progressValue = progressValue + random.nextInt(4);
                        switch (stage) {
                            case 1:
                                progress_system.setProgress(progressValue);
                                break;
                            case 2: {
                                progress_boot.setProgress(progressValue);
                                break;
                            }

                            case 3:
                                progress_file.setProgress(progressValue);
                                break;
                            case 4:
                                progress_booster_ram.setProgress(progressValue);
                                if (cleanRequested) {
                                }
                                break;

                        }
                        // A bar counts as done once the value exceeds 100. Its tick image appears,
                        // then stage advances and the value restarts at 0.
                        if (progressValue > 100) {
                            if (stage == 1) {
                                PictureSystem.setVisibility(View.VISIBLE);
                            }
                            if (stage == 2) {
                                PictureBoot.setVisibility(View.VISIBLE);
                                // Pins the first bar at full when the second one finishes.
                                progress_system.setProgress(100);
                            }

                            if (stage == 3) {
                                PictureFiles.setVisibility(View.VISIBLE);
                            }

                            // On the last stage the button is re-enabled, the timer is cancelled
                            // and the report is closed and shown. Setting stage to 0 lets the
                            // advanceStage call below return it to 1.
                            if (stage == 4) {
                                PictureBoosterRAM.setVisibility(View.VISIBLE);
                                progress_boot.setProgress(100);
                                RepairSystem.setEnabled(true);
                                RepairSystem.setText(getString(R.string.start_repair));
                                progressValue = 0;
                                stage = 0;
                                stringBuilder.append("\n# ").append(getString(R.string.repairVerification));
                                // Cancelling inside the task stops later ticks, while this tick
                                // runs to its end.
                                scanTimer.cancel();
                                stringBuilder.append("\n# ").append(getString(R.string.sarFinish));
                                stringBuilder.append("\n◷ "+getString(R.string.finishTimer)+simpleDateFormat.format(new Date()));
                                showResultDialog(stringBuilder.toString() + "\n");
                            }

                            advanceStage(MainActivity.this);
                            progressValue = 0;
                        }
                    }
                });
            }
        }, 400, 400);
    }

    /**
     * Shared by scanCache, StartRepair, clearAllCache, requestClean and the data observer.
     * clearAllCache does not fetch it and uses the value scanCache stored during onCreate.
     */
    private PackageManager packageManager;

    /**
     * Receives the result of the cache-freeing call made in clearAllCache and prints whether it
     * succeeded for the package.
     */
    private class MyPackageDataObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            if (succeeded) {
                System.out.println(packageName + " Cache clear successfully");
            } else {
                System.out.println(packageName + " Cache Clear Fails");
            }

        }
    }

    /**
     * Opens SettingsActivity. The View argument is not read; it matches the form android:onClick
     * handlers take.
     */
    public void MenuSetting(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * The button is disabled on the calling thread straight away, so a second run cannot begin
     * until stage 4 re-enables it. Messages are sent 300 ms apart.
     */
    public void StartRepair() {
        packageManager = getPackageManager();
        new Thread() {
            @Override
            public void run() {
                List<PackageInfo> packages = packageManager.getInstalledPackages(0);
                // Progress runs from 0 to count minus 1, so the last package fills the bar. With
                // no packages no message is sent, so the staged run never starts and the button
                // stays disabled.
                progress_repair_now.setMax(packages.size() - 1);
                int index = 0;
                for (PackageInfo info : packages) {
                    String nameSoftware = info.applicationInfo.loadLabel(packageManager).toString();
                    String packageName = info.applicationInfo.packageName;
                    index++;
                    progress_repair_now.setProgress(index - 1);
                    Message message = Message.obtain();
                    // Example: with 120 packages, messages 1 to 119 carry what 1 and the 120th
                    // carries 0.
                    if (index == packages.size()) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }
                    Bundle data = new Bundle();
                    data.putString(getString(R.string.name_software), nameSoftware);
                    data.putString(getString(R.string.name_package), packageName);
                    message.setData(data);
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        RepairSystem.setEnabled(false);
    }


    /**
     * Looks up freeStorageAndNotify by name among PackageManager's public methods and invokes the
     * first match on the stored manager. It passes Long.MAX_VALUE as the amount to free and an
     * observer for the result. Any reflection error is printed.
     */
    public void clearAllCache() {
        try {
            Method[] methods = PackageManager.class.getMethods();
            for (Method method : methods) {
                if ("freeStorageAndNotify".equals(method.getName())) {
                    method.invoke(packageManager, Long.MAX_VALUE, new MyPackageDataObserver());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the application for the reported package and, when its cache size is nonzero,
     * prints the label and formatted size. A package that can no longer be found is printed and
     * skipped.
     */
    private class MyDataObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
            try {
                final long cache_size = stats.cacheSize;
                final ApplicationInfo info = packageManager.getApplicationInfo(stats.packageName, 0);
                // The label is loaded and printed from a runnable on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String name = info.loadLabel(packageManager).toString();
                        if (cache_size > 0) {
                            System.out.println(name + "The size of the cache : " + Formatter.formatFileSize(getApplicationContext(), cache_size));
                        }
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks a clean as requested and adds two lines to the report. It then searches the concrete
     * manager class's declared methods for freeStorage and invokes the first match with 0 and a
     * null second argument. Errors from the invocation are ignored, and any other error just
     * returns.
     */
    public void requestClean() {
        cleanRequested = true;
        try {
            packageManager = getPackageManager();
            stringBuilder.append("\n# Package Manager Checking");
            Method[] methods = packageManager.getClass().getDeclaredMethods();
            stringBuilder.append("\n# Package Manager Listed");
            for (Method method : methods) {
                try {
                    if (method.getName().equals("freeStorage")) {
                        method.invoke(packageManager, 0L, null);
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_repair);

        // Recolours the action bar title black by spanning its full length. getSupportActionBar
        // returns null when the theme has no action bar, which would throw here.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);

        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        getFilesDir();
        getCacheDir();

        // scanCache runs before any view lookup and stores packageManager, which clearAllCache
        // later relies on.
        checkTimeParity(System.currentTimeMillis());
        scanCache();

        Show_Type_Charge = findViewById(R.id.Show_Type_Charge);
        waveProgressbar = findViewById(R.id.waveProgressbar);

        TextBatteryPercentage = findViewById(R.id.TextBatteryPercentage);
        BatteryPercentage = findViewById(R.id.BatteryPercentage);
        // The views the receiver writes to are looked up first. Registration uses the application
        // context to match the unregister call in onDestroy.
        this.getApplicationContext().registerReceiver(this.BatteryInformation, new IntentFilter
                (Intent.ACTION_BATTERY_CHANGED));

        TextView text_total_ram = findViewById(R.id.text_total_ram);
        // getTotalRam gives an empty string if meminfo cannot be read. getExternalStorageTotal
        // gives null when storage is not mounted, which setText shows as empty text.
        text_total_ram.setText(MemoryInformation.getTotalRam());

        TextView text_total_storage = findViewById(R.id.text_total_storage);
        text_total_storage.setText(MemoryInformation.getExternalStorageTotal());

        progress_repair_now = findViewById(R.id.progress_repair_now);
        scanner_result = findViewById(R.id.scanner_result);
        rl_scanner_result = findViewById(R.id.rl_scanner_result);
        llfake = findViewById(R.id.llfake);

        progress_system = findViewById(R.id.progress_system);
        progress_boot = findViewById(R.id.progress_boot);
        progress_file = findViewById(R.id.progress_file);

        PictureSystem = findViewById(R.id.PictureSystem);
        PictureBoot = findViewById(R.id.PictureBoot);
        PictureFiles = findViewById(R.id.PictureFiles);

        RepairSystem = findViewById(R.id.RepairSystem);
        progress_booster_ram = findViewById(R.id.progress_booster_ram);
        PictureBoosterRAM = findViewById(R.id.PictureBoosterRAM);


        RepairSystem.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {
                // onClick already runs on the UI thread, so runOnUiThread executes this runnable
                // at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        booster = new RAMBooster(MainActivity.this);
                        booster.setDebug(true);
                        booster.setScanListener(new ScanListener() {
                            @Override
                            public void onStarted() {
                                Log.d(TAGBOOSTER, "Scan started");
                            }

                            @Override
                            public void onFinished(long availableRam, long totalRam, List<ProcessInfo> list) {
                                Log.d(TAGBOOSTER, String.format("Scan finished, available RAM: %dMB, total RAM: %dMB", availableRam, totalRam));
                                List<String> processes = new ArrayList<>();
                                for (ProcessInfo p : list) {
                                    processes.add(p.getProcessName());
                                }
                                Log.d(TAGBOOSTER, String.format("Going to clean founded processes: %s", Arrays.toString(processes.toArray())));
                                booster.startClean();
                            }
                        });
                        booster.setCleanListener(new CleanListener() {
                            @Override
                            public void onStarted() {
                                Log.d(TAGBOOSTER, "Clean started");
                            }

                            @Override
                            public void onFinished(long availableRam, long totalRam) {
                                Log.d(TAGBOOSTER, String.format("Clean finished, available RAM: %dMB, total RAM: %dMB", availableRam, totalRam));
                                booster = null;
                            }
                        });
                        booster.startScan(true);
                    }
                });
                // The cache request, the toast and StartRepair all follow in the same click, after
                // the booster has started its scan.
                clearAllCache();
                Toast toast = Toast.makeText(MainActivity.this.getApplicationContext(), R.string.show_message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // Puts the launcher icon in front of the message inside the toast's own layout.
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                ImageView iconView = new ImageView(MainActivity.this.getApplicationContext());
                iconView.setImageResource(R.mipmap.ic_launcher);
                toastLayout.addView(iconView, 0);
                toast.show();
                StartRepair();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same application context used for registering in onCreate.
        this.getApplicationContext().unregisterReceiver(this.BatteryInformation);
        super.onDestroy();
    }

}
