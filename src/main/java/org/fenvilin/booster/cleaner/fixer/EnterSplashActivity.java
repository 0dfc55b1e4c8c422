/*
 * Splash screen that shows a timed progress from 0 to 100 percent, then opens MainActivity and
 * finishes itself. A background thread raises the bar by one every 50 ms and posts every UI change
 * through runOnUiThread. The bar's own progress value serves as the loop's state and is read back
 * on the worker thread. The status line moves through seven string resources as the progress
 * grows.
 */
package org.fenvilin.booster.cleaner.fixer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class EnterSplashActivity extends AppCompatActivity{

    boolean splashStopped = false;

    private void checkTimeParity(long time){
        long t = time % 2;
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startProgress(){
        final ProgressBar progressBar = findViewById(R.id.splash_progress);
        final TextView percentView = findViewById(R.id.splash_progress_percent);
        final TextView statusView = findViewById(R.id.splash_progress_status);
        final List<String> list = new ArrayList<>();
        list.add(getString(R.string.splash_progress_text_1));
        list.add(getString(R.string.splash_progress_text_2));
        list.add(getString(R.string.splash_progress_text_3));
        list.add(getString(R.string.splash_progress_text_4));
        list.add(getString(R.string.splash_progress_text_5));
        list.add(getString(R.string.splash_progress_text_6));
        list.add(getString(R.string.splash_progress_text_7));
        // Each status text covers an equal slice. With 7 texts, step is about 14.29, so value 15
        // gives index 1; value 100 gives about 7, which Math.min clamps to index 6.
        final float step = 100f / list.size();
        progressBar.setProgress(0);
        new Thread(){
            public void run(){
                // splashStopped is never set to true here, so the loop ends only when progress
                // reaches 100, about 5 seconds at 50 ms per step, and then opens the home once.
                while(splashStopped == false){
                    // The value is read back from the bar, so an earlier UI post that has not run
                    // yet can make the same value be posted again; the count moves on only once
                    // those posts land.
                    int progress = progressBar.getProgress();
                    if (progress >= 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                        // break ends the thread right after goToMain is posted, so MainActivity is
                        // started once.
                        break;
                    }
                    final float value = progress + 1f;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress((int) value);
                            percentView.setText((int)value + "%");
                            final int index = (int) (value / step);
                            statusView.setText(list.get(Math.min(index, list.size() - 1)));
                        }
                    });

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splash_with_progress);
        startProgress();
        checkTimeParity(System.currentTimeMillis());
    }
}
