package org.fenvilin.booster.cleaner.fixer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launch screen that moves on to MainActivity after a fixed delay.
 */
public class SplashActivity extends Activity {

    class SplashTimeoutTask implements Runnable {
        SplashTimeoutTask() {
        }

        @Override
        public void run() {
            SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    }


    /**
     * Delay in milliseconds before MainActivity opens: 10000 ms is 10 seconds.
     */
    private static int SPLASH_TIME_OUT = 10000;


    private void checkTimestampParity(long timestamp) {
        long parity = timestamp % 2L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkTimestampParity(System.currentTimeMillis());
        // The Handler is tied to the main looper. The task still fires if the user leaves the
        // screen early, so MainActivity can then open anyway.
        new Handler().postDelayed(new SplashTimeoutTask(), (long) SPLASH_TIME_OUT);
    }




}
