/*
 * Asks the system to kill other apps' background processes, then plays a staged progress animation
 * and moves on to a report or a result screen. Five Handler subclasses form a chain on the main
 * looper. Each one re-posts itself with a delay, raises its own counter field by one and updates a
 * bar. On reaching its limit it clears its queue and sends the first message to the next stage, in
 * the order C, B, A, Ver, then End or a Timer. onCreate must create all five handlers before
 * starting C, and quitting from the back dialog or onStop clears every handler and the timer.
 */
package org.fenvilin.booster.cleaner.fixer.BS;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.ldoublem.ringPregressLibrary.OnSelectRing;
import com.ldoublem.ringPregressLibrary.Ring;
import com.ldoublem.ringPregressLibrary.RingProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fenvilin.booster.cleaner.fixer.FS.FSReport;
import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Silences deprecation warnings for calls used here, such as the no-argument Handler constructor,
 * getRunningTasks and onBackPressed.
 */
@SuppressWarnings("deprecation")
public class BsOptActi extends AppCompatActivity {

    /**
     * This is the same object as the activity; saveOptimisedHour reads preferences through it.
     */
    Context context = this;
    private ProgressBar probarA, probarB, probarC, probarVer, probarWaveBS;
    private ImageView imgbtryA, imgbtryB, imgbtryC, imgBattery;
    private TextView txtbtryA, txtbtryB, txtbtryC;
    TextView progressText, extendText;
    Animation fadeAnimation;

    /**
     * Plain placeholder handlers keep these fields non-null until onCreate swaps in the stage
     * subclasses, and only those subclasses advance the sequence.
     */
    private Handler handlerEND = new Handler();
    private Handler handlerVer = new Handler();
    private Handler handlera = new Handler();
    private Handler handlerb = new Handler();
    private Handler handlerc = new Handler();
    private Timer timer;

    /**
     * A, B and C start at 5 and stop at 100, so each takes 95 calls: the first is immediate and 94
     * follow a delay. For C at 20 ms that is about 1880 ms.
     */
    private int probarStatusA = 5;
    private int probarStatusB = 5;
    private int probarStatusC = 5;
    private int probarStatusEND = 0;
    private int probarStatusVer = 0;

    private RingProgress mRingProgress;
    private ActivityManager manager;

    private static final int maxTasks = 40;


    /**
     * Stores the day and hour, e.g. "2024031514" at 2:37 PM on 15 March 2024, under
     * "BSAlreadEntry", not the full timestamp.
     */
    private void saveOptimisedHour(){
        long lastCleanTimeStamp = new Date().getTime();
        String date = DateFormat.format("yyyyMMddHH", new Date(lastCleanTimeStamp)).toString();
        SharedPreferences sharedPref = context.getSharedPreferences("org.fenvilin.booster.cleaner.fixer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("BSAlreadEntry", date);
        // commit writes synchronously, so the hour is stored before the result timer is even
        // scheduled.
        editor.commit();
    }

    /**
     * Each package is passed as found, so one that appears in both lists, or in several tasks, is
     * asked for again.
     */
    private void killBackgroundApps() {

        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Both lists are capped at maxTasks (40) entries, so packages beyond that number are not
        // touched.
        List<ActivityManager.RunningTaskInfo> recentTasks = manager.getRunningTasks(maxTasks);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(maxTasks);

        for (ActivityManager.RunningTaskInfo task : recentTasks) {
            manager.killBackgroundProcesses(task.baseActivity.getPackageName());
        }

        for (ActivityManager.RunningServiceInfo service : runningServices) {
            manager.killBackgroundProcesses(service.service.getPackageName());
        }
    }

    /**
     * Each stage posts straight to the next stage's field, so every create method must run before
     * the previous stage reaches 100; onCreate creates them all before the first send.
     */
    private void createHandlerA() {
        handlera = new BatteryAProgressHandler();
    }

    private void createHandlerB() {
        handlerb = new BatteryBProgressHandler();
    }

    private void createHandlerC() {
        handlerc = new BatteryCProgressHandler();
    }

    private void createEndHandler() {
        handlerEND = new EndProgressHandler();
    }

    private void createVerHandler() {
        handlerVer = new VerProgressHandler();
    }

    private void startResultAfterTimer(){

        // The task runs on the timer's thread, not the UI thread, after 2000 ms. Cancelling inside
        // run lets the timer thread end after this single use; quit and onStop cancel it earlier.
        timer =  new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(BsOptActi.this, BSResult.class).putExtra("BStoAfterCC", "Battery");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 2000);
    }

    /**
     * Called on the main thread by the End stage; finish removes this screen so back does not
     * return to the finished animation.
     */
    private void startFSRep(){
        Intent intent = new Intent(BsOptActi.this, FSReport.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The dialog does not pause the chain, so stages keep advancing and may open the next
        // screen while it is shown.
        QuitDialogListener quitDialogListener = new QuitDialogListener();
        new AlertDialog.Builder(BsOptActi.this)
                .setMessage(getString(R.string.are_you))
                .setPositiveButton(getString(R.string.continue_a), quitDialogListener)
                .setNegativeButton(getString(R.string.quit_a), quitDialogListener)
                .show();
    }

    /**
     * One listener serves both buttons; the continue button falls to the default branch, which
     * only lets the dialog close.
     */
    class QuitDialogListener implements  DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case  AlertDialog.BUTTON_NEGATIVE:
                    // The end delay and the result timer are stopped too, so neither opens a screen
                    // after finish.
                    handlerc.removeCallbacksAndMessages(null);
                    handlerb.removeCallbacksAndMessages(null);
                    handlera.removeCallbacksAndMessages(null);
                    handlerVer.removeCallbacksAndMessages(null);
                    handlerEND.removeCallbacksAndMessages(null);
                    if (timer != null) {
                        timer.cancel();
                    }
                    finish();
                    break;
                default:
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bs_opt);

        // Keeps the display on for the whole sequence, which takes several seconds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        probarWaveBS = findViewById(R.id.probar_wave_bs);
        MultiplePulse pulse = new MultiplePulse();
        probarWaveBS.setIndeterminateDrawable(pulse);
        probarWaveBS.bringToFront();
        probarA = findViewById(R.id.probar_opt_btry_a);
        probarB = findViewById(R.id.probar_opt_btry_b);
        probarC = findViewById(R.id.probar_opt_btry_c);
        probarVer = findViewById(R.id.verprobar_btry_opt);
        progressText = findViewById(R.id.tx_pro_btry_opt);
        extendText = findViewById(R.id.tx_extend_btry_opt);
        //img
        imgbtryA = findViewById(R.id.img_btry_opt_a);
        imgbtryB = findViewById(R.id.img_btry_opt_b);
        imgbtryC = findViewById(R.id.img_btry_opt_c);
        //txt
        txtbtryA = findViewById(R.id.txt_btry_opt_a);
        txtbtryB = findViewById(R.id.txt_btry_opt_b);
        txtbtryC = findViewById(R.id.txt_btry_opt_c);

        mRingProgress = findViewById(R.id.lv_ringp);
        mRingProgress.setSweepAngle(360);//设置扫描角度
        mRingProgress.setDrawBg(true, Color.rgb(168,168,168));
        mRingProgress.setDrawBgShadow(true, Color.argb(100,235,79,56));
        mRingProgress.setCorner(true);  //设置圆角
        mRingProgress.setOnSelectRing(new OnSelectRing() {

            @Override
            public void Selected(Ring ring) {

            }
        });

        // Each ring gets a solid colour and a translucent shade of it. setData receives all three
        // with 14000, a value independent of the handler delays that drive the bars.
        Ring obtainingRing = new Ring(100, getString(R.string.tx_obtaining), "Boosted", Color.rgb(235,79,56), Color.argb(100,235,79,56));
        Ring closingRing = new Ring(80,  getString(R.string.closing_apps_and), "Boost",Color.rgb(17,205,110), Color.argb(100,17,205,110));
        Ring refreshingRing = new Ring(70,  getString(R.string.refreshing_mem) , "Boost",Color.rgb(234,128,16), Color.argb(100,234,128,16));

        List<Ring> rings = new ArrayList<>();
        rings.add(obtainingRing);
        rings.add(closingRing);
        rings.add(refreshingRing);

        mRingProgress.setData(rings, 14000);

        mRingProgress.setSweepAngle(270);//绘制角度

        // Hidden until Ver finishes; imgBattery below stays hidden until A finishes.
        extendText.setVisibility(View.GONE);
        imgBattery = findViewById(R.id.imgv_battery_bsopt);
        imgBattery.setVisibility(View.GONE);
        //Animation loading
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        // Runs synchronously before the first message is sent, so the bars start only after every
        // kill request has been made.
        killBackgroundApps();
        progressText.setText(getResources().getString(R.string.analyzating));

        createHandlerC();
        createHandlerB();
        createHandlerA();
        createVerHandler();
        createEndHandler();

        // Starts the chain with C, with no delay for this first step.
        handlerc.sendEmptyMessage(0);
    }

    class BatteryCProgressHandler extends  Handler {
        @Override
        public void handleMessage(Message msg) {

            // At 99 this branch posts one more message and reaches 100, so the check below also
            // runs in the same call.
            if (probarStatusC < 100) {
                handlerc.sendEmptyMessageDelayed(0, 20);
                probarStatusC++;
                probarC.setProgress(probarStatusC);
            }
            if (probarStatusC == 100){
                // Removes the message just posted above; without it, one more call would hit this
                // branch again and start B a second time.
                handlerc.removeCallbacksAndMessages(null);
                imgbtryC.setAlpha(0.3f);
                txtbtryC.setAlpha(0.3f);

                progressText.setText(getString(R.string.closing_battery_dra));

                handlerb.sendEmptyMessage(0);
            }
        }
    }

    class BatteryBProgressHandler extends  Handler {
        @Override
        public void handleMessage(Message msg) {
            if (probarStatusB < 100) {
                // At 40 ms per step this is the slowest stage: 94 delays take about 3760 ms.
                handlerb.sendEmptyMessageDelayed(0, 40);
                probarStatusB++;
                probarB.setProgress(probarStatusB);
            }
            if (probarStatusB == 100){
                handlerb.removeCallbacksAndMessages(null);
                imgbtryB.setAlpha(0.3f);
                txtbtryB.setAlpha(0.3f);

                progressText.setText(getString(R.string.completing_battery_opt));

                handlera.sendEmptyMessage(0);
            }
        }
    }

    class BatteryAProgressHandler extends  Handler {
        @Override
        public void handleMessage(Message msg) {
            if (probarStatusA < 100) {
                // At 10 ms per step, 94 delays take about 940 ms.
                handlera.sendEmptyMessageDelayed(0, 10);
                probarStatusA++;
                probarA.setProgress(probarStatusA);
            }
            if (probarStatusA == 100){
                handlera.removeCallbacksAndMessages(null);

                imgbtryA.setAlpha(0.3f);
                txtbtryA.setAlpha(0.3f);

                progressText.setText("Finalizing...");

                // The battery image first appears here, before the vertical bar fills.
                imgBattery.setVisibility(View.VISIBLE);
                handlerVer.sendEmptyMessage(0);
            }
        }
    }

    class VerProgressHandler extends  Handler {
        @Override
        public void handleMessage(Message msg) {
            // This stage starts at 0, so it takes 100 calls and 99 delays of 15 ms, about 1485 ms.
            if (probarStatusVer < 100) {
                handlerVer.sendEmptyMessageDelayed(0, 15);
                probarStatusVer++;
                probarVer.setProgress(probarStatusVer);
            }
            if (probarStatusVer == 100){
                handlerVer.removeCallbacksAndMessages(null);
                extendText.setVisibility(View.VISIBLE);
                extendText.bringToFront();
                extendText.startAnimation(fadeAnimation);

                progressText.setText(getString(R.string.successfully_done));
                // Any non-null value of the launching extra selects the End path to FSReport;
                // without it, the hour is saved and BSResult opens after the timer. A launch from
                // the notification in MyBroadcastReceiver carries no extras, so it takes the
                // second path.
                if(getIntent().getStringExtra("JCtoBSopt") != null){
                    handlerEND.sendEmptyMessage(0);
                }else {
                    saveOptimisedHour();
                    startResultAfterTimer();
                }
            }
        }
    }

    class EndProgressHandler extends  Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only counts time and updates no bar: 50 calls with 49 delays of 40 ms give about
            // 1960 ms before FSReport.
            if (probarStatusEND < 50) {
                handlerEND.sendEmptyMessageDelayed(0, 40);
                probarStatusEND++;
            }
            if (probarStatusEND == 50){
                handlerEND.removeCallbacksAndMessages(null);
                startFSRep();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the chain, the end delay and the result timer and finishes the
        // activity, so the sequence never resumes on return.
        handlerc.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        handlera.removeCallbacksAndMessages(null);
        handlerVer.removeCallbacksAndMessages(null);
        handlerEND.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        finish();
    }
}
