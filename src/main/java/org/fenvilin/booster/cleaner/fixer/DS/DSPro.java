/*
 * Runs a timed scan that tallies threats in threatCount and opens EnableUnSources when the total
 * is non-zero. onCreate starts two self-rescheduling main-thread handlers: ProgressHandler steps
 * every 120 ms and, after 100 steps (about 12 s), checks unknown sources and picks the result,
 * while WaveHandler steps every 40 ms and runs clipBCheck at about 4 s. A ticker thread started in
 * onStart rewrites the status text every 700 ms and runs CheckDebug on its fourth tick. onStop
 * halts all of these and any pending timer, then finishes the activity.
 */
package org.fenvilin.booster.cleaner.fixer.DS;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.MultiplePulse;

import java.util.Timer;
import java.util.TimerTask;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.smart.SmartActivity;

/**
 * Runs a timed fake-progress scan and counts flagged settings. The total is handed to the next
 * screen through the static lastThreatCount.
 */
public class DSPro extends AppCompatActivity {

    private static final String TAG = "DSPro";
    /**
     * Static so the value outlives this activity, which finishes in onStop;
     * EnableUnSources.onCreate reads it as its starting count.
     */
    public static int lastThreatCount = 0;
    /**
     * Running total; each check adds at most one per call, except clipBCheck, and the result
     * branch only tests it for zero.
     */
    int threatCount = 0;
    TextView statusText, threatsText;
    private Handler progressHandler = new Handler();
    private Handler waveHandler = new Handler();
    /**
     * waveStatus counts WaveHandler steps and progressStatus counts ProgressHandler steps; each
     * runs from 0 to 100, and its handler stops rescheduling at 100.
     */
    private int waveStatus = 0;
    private int progressStatus = 0;
    private ProgressBar progressBar, probarWaveDS;
    /**
     * Index of the next status text in advanceStatusText; values 0 to 8 pick a text, and 9 matches
     * no branch, so the text stays as it is.
     */
    private int state = 0;
    ImageView shieldImage;
    private ScanTickerThread ticker;
    private Timer timer;

    /**
     * Adds one when ADB_ENABLED reads 1; a missing setting counts as 0 through the default. On
     * IllegalArgumentException it shows a toast and leaves the count unchanged.
     */
    private void CheckDebug(){

        try {

            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1) {
                threatCount++;
                threatsText.setText("" + threatCount);
            }
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void CheckUnknownSources(){

        try {

            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
                threatCount++;
                threatsText.setText("" + threatCount);
            }
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Adds at most one even when both settings are on, unlike calling CheckDebug and CheckUnknownSources
     * separately, which can add two.
     */
    private void Check() {
        try {
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1 ||
                    Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
                threatCount++;
                threatsText.setText("" + threatCount);
            }
        }
        catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Waits 2000 ms so the red result stays visible before the next screen opens. The timer is
     * cancelled inside its own task, so it fires once, and in onStop, so it never fires after the
     * user quit or left.
     */
    private void openEnableUnSources() {

        timer = new Timer();

        timer.schedule( new TimerTask() {
            @Override
            public void run() {

                // Written before startActivity so the value is in place when
                // EnableUnSources.onCreate reads it.
                lastThreatCount = threatCount;

                startActivity(new Intent(DSPro.this, EnableUnSources.class));
                timer.cancel();
            }
        }, 2000);

    }

    private void showSafe(){

        statusText.setText(getString(R.string.out_of_risk));
        shieldImage.setImageResource(R.drawable.shield_green_png);
    }

    private void showAtRisk() {

        statusText.setText(getString(R.string.text_ds_your_device_is_at_risk));
        shieldImage.setImageResource(R.drawable.sheild_red_png);
        openEnableUnSources();


    }

    /**
     * Adds one when the clipboard service is returned, then one more the first time this runs:
     * "SDproFirstt" defaults to false and is set true afterwards. Example: a first run with a
     * clipboard service gives +2, and later runs give +1. threatsText is not redrawn after the
     * second increment.
     */
    private void clipBCheck(){

        
        Object clipboard = getSystemService(Context.CLIPBOARD_SERVICE);

        if(clipboard!=null){
            threatCount++;

            threatsText.setText(""+threatCount);
        }


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean firstTime = preferences.getBoolean("SDproFirstt", false);

        if(!firstTime){
            threatCount++;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("SDproFirstt", true);
            editor.commit();
        }

    }

    private void setUpProgressHandler() {progressHandler = new ProgressHandler();}

    private void setUpWaveHandler() { waveHandler = new WaveHandler();}

    /**
     * Continue only dismisses the dialog and the scan keeps going. Quit clears both handlers'
     * pending steps and finishes, and onStop then stops the ticker and the timer.
     */
    class ExitDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    break;
                case DialogInterface.BUTTON_NEGATIVE:

                    progressHandler.removeCallbacksAndMessages(null);
                    waveHandler.removeCallbacksAndMessages(null);


                    finish();
                    break;
            }
        }
    }

    /**
     * Same 2 s one-shot pattern as openEnableUnSources, but the target is SmartActivity.
     */
    private void openSmartActivity() {
        timer = new Timer();


        timer.schedule( new TimerTask() {
            @Override
            public void run() {

                lastThreatCount = threatCount;

                Intent intent = new Intent(DSPro.this, SmartActivity.class);




                startActivity(intent);
                timer.cancel();
            }
        }, 2000);

    }

    @Override
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogListener = new ExitDialogListener();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.are_you))
                .setPositiveButton(getString(R.string.continue_a), dialogListener)
                .setNegativeButton(getString(R.string.quit_a), dialogListener)
                .show();
    }

    /**
     * Advances the status text every 700 ms until interrupted. Each onStart starts a new thread,
     * and onStop interrupts it.
     */
    class ScanTickerThread extends Thread {
        @Override
        public void run() {

            // Two ways out: the loop test catches an interrupt set between sleeps, and the catch
            // handles one that arrives during sleep. Catching it clears the flag, so break is
            // needed to end the loop.
            while (!isInterrupted()) {
                try {
                    Thread.sleep(700);
                    // Views may only be changed on the UI thread, hence runOnUiThread rather than
                    // calling advanceStatusText() directly.
                    runOnUiThread(new ScanTextUpdater() );
                } catch (InterruptedException handlerEx) {
                    break;
                }
            }

        }

        class ScanTextUpdater implements Runnable {
            @Override
            public void run() {
                advanceStatusText();
            }
        }

    }

    /**
     * Each call shows one text and moves state forward. The fourth call, about 2.8 s after
     * onStart, also runs CheckDebug. From state 9 on no branch matches, so later ticks change
     * nothing while the thread keeps running.
     */
    private void advanceStatusText() {

        if (state == 0) {
            statusText.setText("Scanning: Please wait.");
            state++;
        } else if (state == 1){
            statusText.setText("Scanning: Please wait. .");
            state++;
        } else if (state == 2){
            statusText.setText("Scanning: Please wait. . .");
            state++;
        } else if(state == 3){
            statusText.setText("Scanning: Searching...");
            CheckDebug();
            state++;
        } else if(state == 4){
            statusText.setText("Scanning: Device Security..");
            state++;
        } else if(state == 5){
            statusText.setText("Scanning: Device Security....");
            state++;
        } else if(state == 6){
            statusText.setText("Scanning: Finishing.");
            state++;
        } else if(state == 7){
            statusText.setText("Scanning: Finishing. .");
            state++;
        } else if(state == 8){
            statusText.setText("Scanning: Finishing. . .");
            state++;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_ds_pro);

        // A screen timeout would stop the activity, and onStop would then end the scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        probarWaveDS = findViewById(R.id.probar_wave_ds);
        Sprite multiplePulse = new MultiplePulse();
        probarWaveDS.setIndeterminateDrawable(multiplePulse);

        progressBar = findViewById(R.id.probar_ds);

        statusText = findViewById(R.id.tv_pro_dspro);
        threatsText = findViewById(R.id.txt_threats_ds);

        shieldImage = findViewById(R.id.img_lock_device_security);
        shieldImage.setImageResource(R.drawable.shield_green_png);

        setUpProgressHandler();
        setUpWaveHandler();

        // Each first message starts a chain, since every handled message posts the next one until
        // its counter reaches 100.
        progressHandler.sendEmptyMessage(0);
        waveHandler.sendEmptyMessage(0);

    }

    @Override
    public void onStart() {
        super.onStart();


        // A fresh thread on each onStart, because a Thread cannot be started again once it has
        // run.
        ticker = new ScanTickerThread();
        ticker.start();

    }

    @Override
    protected void onStop(){
        super.onStop();

        // Leaving the screen ends the scan, including when EnableUnSources opens, and finish()
        // keeps this screen from being returned to.
        progressHandler.removeCallbacksAndMessages(null);
        waveHandler.removeCallbacksAndMessages(null);
        ticker.interrupt();
        if (timer != null) {
            timer.cancel();
        }
        finish();

    }

    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Example: at 99 the message posts the next step and increments to 100, then the block
            // below removes that just-posted message, so the result code runs once.
            if (progressStatus < 100) {
                progressHandler.sendEmptyMessageDelayed(0, 120);
                progressStatus++;
                progressBar.setProgress(progressStatus);

            }
            if (progressStatus == 100) {
                progressHandler.removeCallbacksAndMessages(null);

                CheckUnknownSources();


                // The CheckDebug and clipBCheck results, from about 2.8 s and 4 s, are already
                // included here by timing alone, not by any explicit wait.
                if(threatCount == 0){
                    showSafe();
                } else {
                    showAtRisk();
                }


            }
        }
    }

    class WaveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Same stepping as ProgressHandler, at 40 ms; the counter only times clipBCheck and is
            // shown nowhere.
            if (waveStatus < 100) {
                waveHandler.sendEmptyMessageDelayed(0, 40);
                waveStatus++;
            }
            if (waveStatus == 100){
                waveHandler.removeCallbacksAndMessages(null);
                clipBCheck();
            }
        }
    }

}
