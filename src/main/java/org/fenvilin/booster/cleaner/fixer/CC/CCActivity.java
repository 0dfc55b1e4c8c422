/*
 * Shows internal storage figures, asks the system to free storage, then runs a counter from 1 to
 * 100 that moves the user to another screen. onCreate calls cleanit, which makes the reflective
 * freeStorage call and then starts ProgressRunnable on a worker thread. That thread raises
 * progressStatus every 60 ms and posts one ProgressUiUpdater per step to the main-thread handler.
 * The update that sees 100 calls startNextScreen, which picks its target from the DStoCC extra
 * kept in fromCoolerChain. onStart fills the storage views, and onDestroy stops the thread and
 * drops any pending updates.
 */
package org.fenvilin.booster.cleaner.fixer.CC;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

import org.fenvilin.booster.cleaner.fixer.BS.BsOptActi;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.SDActivity;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemory;
import org.fenvilin.booster.cleaner.fixer.meminfo.DeviceMemoryInfo;

public class CCActivity extends AppCompatActivity {

    private static final int PROGRESS = 0x1;
    /**
     * Holds the DStoCC extra. When it is non-null the finished screen goes to BsOptActi; when it
     * is null it goes to SDActivity.
     */
    public String fromCoolerChain;
    TextView storageStatusText,progressText,percentText,processText;

    private Handler handler = new Handler();
    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ProgressBar progressBar,progressIndicator;
    /**
     * The worker thread writes this value and the UI thread reads it, so it is volatile and each
     * update reads the latest count. It runs from 0 to 100 and is written only in
     * ProgressRunnable.
     */
    private volatile int progressStatus = 0;
    /**
     * Set by cleanit during onCreate. onDestroy interrupts it without a null check, so it must
     * have been started by then.
     */
    private Thread progressThread;
    Animation rotateAnimation;

    private void invokeFreeStorage() {
        PackageManager packageManager = getPackageManager();
        // getDeclaredMethods on the runtime class searches only the concrete PackageManager
        // implementation's own methods. Every method there named freeStorage is tried in turn.
        final Method[] methods = packageManager.getClass().getDeclaredMethods();
        // Calls the hidden PackageManager.freeStorage through reflection
        for (final Method method : methods) {
            if (method.getName().equals("freeStorage")) {
                try
                {
                    // Asks for Long.MAX_VALUE bytes with null as the second argument. An overload
                    // whose parameters do not match throws, and the empty catch lets the loop and
                    // the screen carry on.
                    method.invoke(packageManager, Long.MAX_VALUE, null);
                }
                catch (Exception e) {   }

            }
        }
    }

    /**
     * Runs the counter on a background thread so the 60 ms sleeps do not block the UI thread. Each
     * UI update is posted back through the handler. onDestroy interrupts the thread.
     */
    private void startProgressThread() {
        progressThread = new Thread(new ProgressRunnable());
        progressThread.start();

    }

    /**
     * Uses rotateAnimation and the text views, so onCreate must call it after assigning them.
     */
    private void cleanit() {

        progressIndicator = findViewById(R.id.circle_progressbar_cache_cleaner_menu);
        Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
        progressIndicator.startAnimation(rotateAnimation);
        Toast.makeText(this, "Cleaning!", Toast.LENGTH_SHORT).show();
        percentText.setText("hold");
        storageStatusText.setText("obtaining Memory");
        processText.setText("processing...");

        // Method.invoke returns before the thread is created, so the counter starts only after the
        // freeStorage call has finished on the UI thread.
        invokeFreeStorage();
        startProgressThread();

    }

    /**
     * Both branches finish this screen after starting the target, so it is not left in the back
     * stack behind it.
     */
    private void startNextScreen() {

            if (fromCoolerChain != null) {
                Intent intent = new Intent(CCActivity.this, BsOptActi.class).putExtra("JCtoBSopt", "Sccess");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(CCActivity.this, SDActivity.class).putExtra("from", "CCActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
    }

    class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            // Runs 100 steps from 0 at 60 ms each, about 6 seconds in all.
            while (progressStatus < 100) {
                progressStatus += 1;

                //Update the progress bar
                handler.post(new ProgressUiUpdater());

                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    // Catching the interrupt clears its flag. Without the return, the loop would
                    // keep sleeping and posting after onDestroy.
                    return;
                }
            }

        }

        /**
         * Runs on the UI thread through handler. Reaching 100 is what moves the user on to the
         * next screen, once: an update that also reads 100 after that finds the screen finishing.
         */
        class ProgressUiUpdater implements Runnable {

            @Override
            public void run() {
                // Reads progressStatus when it runs, not when it was posted. A delayed update can
                // therefore show a later count, and several updates can read 100.
                progressBar.setProgress(progressStatus);
                // For example, it shows "42/100" when the bar's max is 100.
                progressText.setText(progressStatus+"/"+progressBar.getMax());

                if(progressStatus == 100 && !isFinishing())
                { startNextScreen(); }
                }
        }
    }

    /**
     * Called on every onStart. It also assigns progressBar, which ProgressUiUpdater uses and which
     * is set nowhere else. The DeviceMemory values are cast to int, and the free figure is
     * labelled MB.
     */
    private void updateInternalMemoryInfo() {
        TextView text_total_internal_mem = findViewById(R.id.txt_total_internal_mem_cache_cleaner);
        TextView text_used_internal_mem = findViewById(R.id.text_used_internal_mem_clean_cache);
        TextView text_free_internal_mem = findViewById(R.id.text_free_internal_mem_clean_cache);
        progressBar = findViewById(R.id.vertical_progressbar_cache_cleaner);
        progressIndicator = findViewById(R.id.circle_progressbar_cache_cleaner_menu);
        int percent = (int) DeviceMemory.getInternalUsedSpacepercnt();
        int inter_total = (int) DeviceMemory.getInternalStorageSpace();
        int inter_used = (int) DeviceMemory.getInternalUsedSpace();
        int inter_free = (int)DeviceMemory. getInternalFreeSpace();
        String total_internal_mem = Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize());
        String used_internal_mem = Formatter.formatFileSize(this, DeviceMemoryInfo.getUsedInternalMemorySize());
        text_total_internal_mem.setText(" "+total_internal_mem);
        text_used_internal_mem.setText(" "+used_internal_mem);

        if (percentText != null) {
            percentText.setText(percent + " %");}
        if (text_free_internal_mem !=null){
        text_free_internal_mem.setText(inter_free+"  MB");}

            if (progressIndicator != null) {
            // Max is the total and progress is the used amount, so the ring shows used space as a
            // share of the total. For example, 32 of 64 fills half.
            progressIndicator.setMax(inter_total);
            progressIndicator.setProgress(inter_used);
        }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cc);
        storageStatusText= findViewById(R.id.tv_internal_storage_hd);
        progressText = findViewById(R.id.txt_progress);
        percentText=findViewById(R.id.cleaner_text_used_memory_percentage);
        processText=findViewById(R.id.textView8);

        // Loaded before cleanit, which starts it on the circular indicator.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim);
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // A 40 ms buzz as the screen opens.
        vibrator.vibrate(40);

        cleanit();



        // Read after cleanit has started the counter. startNextScreen reads it only when the count
        // reaches 100, about 6 s later.
        fromCoolerChain = getIntent().getStringExtra("DStoCC");



    }

    @Override
    public void onStart() {
        // Runs before super.onStart, so the views show fresh figures each time the screen becomes
        // visible.
        updateInternalMemoryInfo();

        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Leaving or recreating the screen ends its counter, so only a live screen moves on.
        progressThread.interrupt();
        // A null token removes every queued ProgressUiUpdater, so none runs against a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
