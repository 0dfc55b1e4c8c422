/*
 * Shows a splash layout, then opens MainActivity and finishes once SPLASH_TIME_OUT has passed.
 * onCreate posts the delayed task and onDestroy removes it.
 */
package org.fenvilin.booster.cleaner.fixer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

    /**
     * As an inner class it can reach the enclosing activity to start the next screen and to
     * finish.
     */
    class SplashTimeoutTask implements Runnable {
        SplashTimeoutTask() {
        }

        @Override
        public void run() {
            // Finishing after the start keeps the splash off the back stack, so Back from
            // MainActivity does not return here.
            SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    }


    /**
     * The delay is in milliseconds: 10000 ms is 10 seconds.
     */
    private static int SPLASH_TIME_OUT = 10000;

    private final Handler handler = new Handler();
    private final Runnable splashTimeout = new SplashTimeoutTask();


    private void checkTimestampParity(long timestamp) {
        long parity = timestamp % 2L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkTimestampParity(System.currentTimeMillis());
        // The Handler is tied to the main looper; onDestroy removes the task, so leaving the
        // screen early with Back opens no MainActivity.
        handler.postDelayed(splashTimeout, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(splashTimeout);
        super.onDestroy();
    }




}
