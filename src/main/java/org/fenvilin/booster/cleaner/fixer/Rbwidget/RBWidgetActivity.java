package org.fenvilin.booster.cleaner.fixer.Rbwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.MultiplePulse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.after.AfterRBi;

/**
 * Shows a spinning fan and pulse animation, then after a fixed delay kills background processes
 * and opens AfterRBi, finishing itself.
 */
public class RBWidgetActivity extends AppCompatActivity {
    private static final int maxTasks = 40;
    ImageView fanImage;
    Animation rotationAnimation;
    private ActivityManager manager;
    private ProgressBar progressBar;
    private Timer timer;

    private void clearBackgroundProcesses() {
        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Both lists are capped at maxTasks (40) entries, so at most 40 tasks and 40 services are
        // visited.
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(maxTasks);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(maxTasks);
        // A package can appear in both lists or several times; killBackgroundProcesses is called
        // once per entry, so repeats are called again.
        for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
            manager.killBackgroundProcesses(taskInfo.baseActivity.getPackageName());
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
            manager.killBackgroundProcesses(serviceInfo.service.getPackageName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rb_widget_acti);

        fanImage = findViewById(R.id.rb_short_fan);
        rotationAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim);
        fanImage.startAnimation(rotationAnimation);


        progressBar = findViewById(R.id.spin_kit);
        MultiplePulse pulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(pulse);

        // The task runs on the Timer's own thread, not the UI thread, about 2800 ms after
        // onCreate, unless onPause has cancelled it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                clearBackgroundProcesses();
                Intent intent = new Intent(RBWidgetActivity.this, AfterRBi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
                startActivity(intent);
                finish();
                // Cancelling inside run stops the timer thread once the one scheduled task has
                // fired.
                timer.cancel();
            }
        }, 2800);

    }

    /**
     * Any pause, including the one caused by starting AfterRBi, finishes this activity so it is
     * not left in the back stack, and cancels the timer so a screen left early opens nothing.
     */
    @Override
    public void onPause() {
      super.onPause();
        timer.cancel();
        finish();
    }
}
