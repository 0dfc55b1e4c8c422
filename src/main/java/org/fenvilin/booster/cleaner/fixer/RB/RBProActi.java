/*
 * Runs a timed, staged "boost" screen: three progress bars fill one after another beside a ring
 * chart. After two pause stages the screen hides its rows, asks ActivityManager to kill the
 * background processes of running tasks and services, and opens a follow-up screen. Control passes
 * through five Handler subclasses on the main thread; each re-posts a delayed message to itself
 * until its counter reaches its limit, then sends the first message to the next handler. The
 * handlers and the shared Timer are cleared on quit from the back dialog and in onStop, which also
 * closes the screen.
 */
package org.fenvilin.booster.cleaner.fixer.RB;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ldoublem.ringPregressLibrary.OnSelectRing;
import com.ldoublem.ringPregressLibrary.Ring;
import com.ldoublem.ringPregressLibrary.RingProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.CD.CDMain;
import org.fenvilin.booster.cleaner.fixer.R;

public class RBProActi extends AppCompatActivity {

    private ActivityManager manager;

    private static final int maxTasks = 70;
    /**
     * Placeholder handlers; onCreate replaces each one with its stage subclass, and only those
     * subclasses handle the stage messages.
     */
    private Handler handlera = new Handler();
    private Handler handlerb = new Handler();
    private Handler handlerc = new Handler();
    private Handler handlerEnd = new Handler();
    private Handler handlerEndbb = new Handler();
    private Timer timer;
    private ProgressBar probarA,probarB,probarC;
    /**
     * Stage counters double as bar values: A, B and C start at 5, so each bar fills from 5 to 100
     * in 95 steps, while the two end counters only count ticks up to 50.
     */
    private int probarStatusA =5;
    private int probarStatusB =5;
    private int probarStatusC =5;
    private int probarStatusEnd =0;
    private int probarStatusEndbb =0;
    private ImageView imgRBa,imgRBb,imgRBc;
    TextView textA,textB,textC;
    LinearLayout bootLayout,rootLayout;
    TextView progressText;

    RingProgress ringProgress;

    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_rbpro);
        // Keeps the display on and full-screen for the whole sequence, which by the handler delays
        // lasts roughly ten seconds before the next screen opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        probarA= findViewById(R.id.probar_rb_a);
        probarB=findViewById(R.id.probar_rb_b);
        probarC=findViewById(R.id.probar_rb_c);

        textA=findViewById(R.id.tx_rb_aa);
        textB=findViewById(R.id.tx_rb_bb);
        textC=findViewById(R.id.tx_rb_cc);

        imgRBa=findViewById(R.id.img_rb_a);
        imgRBb=findViewById(R.id.img_rb_b);
        imgRBc=findViewById(R.id.img_rb_c);
        progressText=findViewById(R.id.tx_rb_pro);

        ringProgress = findViewById(R.id.lv_ringp);
        // The stage subclasses must replace the placeholder fields before the first message is
        // sent, otherwise it would reach a plain Handler and the chain would never start.
        createHandlerC();
        createHandlerB();
        createHandlerA();
        createEndHandler();
        createEndBbHandler();
        // start the progress chain: C -> B -> A -> End -> EndBb
        handlerc.sendEmptyMessage(0);
        // Shows the obtaining step while bar C fills; the later stages overwrite this text.
        progressText.setText(getString(R.string.tx_obtaining));

        bootLayout=findViewById(R.id.ly_rb_aa);
        rootLayout=findViewById(R.id.all);
        // Brings bootLayout in front of its siblings; it stays visible until EndBbHandler hides
        // it.
        bootLayout.bringToFront();
        AnimationUtils.loadAnimation(this, R.anim.rb_wait);
        AnimationUtils.loadAnimation(this, R.anim.rb_anim);

        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Formatter.formatFileSize(this.getBaseContext(), memoryInfo.availMem);
        ringProgress.setSweepAngle(360);

        ringProgress.setDrawBg(true, Color.rgb(168, 168, 168));
        ringProgress.setDrawBgShadow(true, Color.argb(100, 235, 79, 56));
        ringProgress.setCorner(true);
        ringProgress.setOnSelectRing(new OnSelectRing() {
            @Override
            public void Selected(Ring select_ring) {

            }
        });
        // The three rings reuse the same three status strings that progressText shows as the
        // stages advance, each with a solid and a translucent version of one color.
        Ring obtainingRing = new Ring(100, getString(R.string.tx_obtaining), "Boosted", Color.rgb(235, 79, 56),Color.argb(100, 235, 79, 56));
        Ring closingRing = new Ring(80, getString(R.string.closing_apps_and), "Boost", Color.rgb(17, 205, 110),Color.argb(100, 17, 205, 110));
        Ring refreshingRing = new Ring(70,getString(R.string.refreshing_mem), "Boost", Color.rgb(234, 128, 16),Color.argb(100, 234, 128, 16));


        List<Ring> rings = new ArrayList<>();
        rings.add(obtainingRing);
        rings.add(closingRing);
        rings.add(refreshingRing);

        ringProgress.setData(rings, 14000);
        ringProgress.setSweepAngle(270);
    }


    /**
     * Third bar stage, started by ProgressBHandler: each message raises bar A by one and schedules
     * the next in 17 ms, so 95 steps take about 1.6 s.
     */
    class ProgressAHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusA<100){
                // The next message is queued before the counter is raised, so on the step from 99
                // to 100 one more message is already pending.
                handlera.sendEmptyMessageDelayed(0,17);
                probarStatusA++;
                probarA.setProgress(probarStatusA);
            }
            if(probarStatusA==100){
                // Drops that pending message; without this, handleMessage would run again with the
                // counter at 100 and start the End stage a second time.
                handlera.removeCallbacksAndMessages(null);
                imgRBa.setAlpha(0.3f);
                // Row B was only dimmed when its stage ended; it is hidden here, while row A is
                // left dimmed.
                imgRBb.setVisibility(View.GONE);
                textB.setVisibility(View.GONE);
                textA.setAlpha(0.3f);
                handlerEnd.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Second bar stage, started when C completes: same 17 ms stepping as A, about 1.6 s, then the
     * status text switches to refreshing memory and stage A begins.
     */
    class ProgressBHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusB<100){
                handlerb.sendEmptyMessageDelayed(0,17);
                probarStatusB++;
                probarB.setProgress(probarStatusB);
            }
            if(probarStatusB==100){
                // As in stage A, removes the message queued on the last step so B hands off to A
                // only once.
                handlerb.removeCallbacksAndMessages(null);
                imgRBb.setAlpha(0.3f);
                textB.setAlpha(0.3f);
                progressText.setText(getString(R.string.refreshing_mem));
                handlera.sendEmptyMessage(0);

            }

        }
    }

    /**
     * First bar stage, started from onCreate: it steps every 50 ms, so filling bar C from 5 to 100
     * takes about 95 × 50 ms ≈ 4.75 s, the longest of the three.
     */
    class ProgressCHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusC<100){
                handlerc.sendEmptyMessageDelayed(0,50);
                probarStatusC++;
                probarC.setProgress(probarStatusC);
            }
            if(probarStatusC==100){
                handlerc.removeCallbacksAndMessages(null);
                imgRBc.setAlpha(0.3f);
                textC.setAlpha(0.3f);
                progressText.setText(getString(R.string.closing_apps_and));
                handlerb.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Pause stage with no bar of its own: 50 ticks of 10 ms, about 0.5 s. After it, every stage
     * row and the ring chart are hidden and the background turns white.
     */
    class EndHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusEnd<50){
                handlerEnd.sendEmptyMessageDelayed(0,10);
                probarStatusEnd++;
            }
            if(probarStatusEnd==50){
                handlerEnd.removeCallbacksAndMessages(null);
                imgRBc.setVisibility(View.GONE);
                imgRBa.setVisibility(View.GONE);
                hideStageRows();
                ringProgress.setVisibility(View.GONE);
                rootLayout.setBackgroundColor(Color.WHITE);
                handlerEndbb.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Final stage: 50 ticks of 40 ms, about 2 s, then the success text is shown, background
     * processes are killed and the next screen is scheduled.
     */
    class EndBbHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusEndbb<50){
                handlerEndbb.sendEmptyMessageDelayed(0,40);
                probarStatusEndbb++;
            }
            if(probarStatusEndbb==50){
                handlerEndbb.removeCallbacksAndMessages(null);
                bootLayout.clearAnimation();
                bootLayout.setVisibility(View.INVISIBLE);
                progressText.setText(getString(R.string.successfully_done));
                // Killing happens only here, after all five stages, so quitting through the dialog
                // or leaving the screen earlier means it never runs.
                killBackgroundApps();
                startNextScreen();

            }
        }
    }

    /**
     * Each list holds at most maxTasks (70) entries. killBackgroundProcesses acts only on processes
     * in the background, and needs the KILL_BACKGROUND_PROCESSES permission.
     */
    private void killBackgroundApps() {
        // manager is assigned here and used only inside this method.
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(maxTasks);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(maxTasks);
        // Kill the background processes of the running tasks
        for (ActivityManager.RunningTaskInfo task : taskList) {
            manager.killBackgroundProcesses(task.baseActivity.getPackageName());
        }
        // Kill the background processes of the running services
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            // A package that appears in both lists, or in several entries, is passed to
            // killBackgroundProcesses once per entry.
            manager.killBackgroundProcesses(service.service.getPackageName());
        }

    }

    /**
     * Hides the image and text of all three stage rows, leaving progressText and the ring to the
     * caller.
     */
    private void hideStageRows() {
        imgRBb.setVisibility(View.GONE);
        textB.setVisibility(View.GONE);
        imgRBa.setVisibility(View.GONE);
        textA.setVisibility(View.GONE);
        imgRBc.setVisibility(View.GONE);
        textC.setVisibility(View.GONE);
    }


    /**
     * Opens AlreadyBoostedActivity one second after the final stage. The task runs on the Timer's
     * own thread, and the Timer is kept in the field so onStop and the quit button can cancel it
     * before it fires.
     */
    private void startBoostResult(Context context) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(context,AlreadyBoostedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // Cancelling after the single run lets the Timer's thread end.
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * Each create method binds a stage subclass to its field; a Handler built with no looper
     * argument uses the calling thread's looper, which here is the main thread, since onCreate
     * calls them.
     */
    private void createHandlerA() {
        handlera = new ProgressAHandler();
    }

    private void createHandlerB() {
        handlerb = new ProgressBHandler();
    }

    private void createHandlerC() {
        handlerc = new ProgressCHandler();
    }

    private void createEndHandler() {
        handlerEnd = new EndHandler();
    }

    private void createEndBbHandler() {
        handlerEndbb = new EndBbHandler();
    }

    /**
     * Waits 2 s, then opens CDMain with the "RBtoDS" extra and closes this screen. The timer is
     * cancelled after its single run, as in startBoostResult.
     */
    private void startDS() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RBProActi.this, CDMain.class).
                        putExtra("RBtoDS","Sccess");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Pressing back does not pause the sequence: the handlers keep running while the dialog is
        // open. One listener serves both buttons.
        final DialogClickListener listener = new DialogClickListener();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you))
                .setPositiveButton(getString(R.string.continue_a), listener)
                .setNegativeButton(getString(R.string.quit_a), listener)
                .show();
    }
    /**
     * Clearing every handler and the timer before finish() keeps queued steps from touching views
     * or starting the next screen after the user quits.
     */
    class DialogClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialogInterface, int button) {
            switch (button){
                // the positive (continue) button only dismisses the dialog
                case DialogInterface.BUTTON_NEGATIVE:
                    handlerc.removeCallbacksAndMessages(null);
                    handlerb.removeCallbacksAndMessages(null);
                    handlera.removeCallbacksAndMessages(null);
                    handlerEnd.removeCallbacksAndMessages(null);
                    handlerEndbb.removeCallbacksAndMessages(null);
                    if (timer != null) {
                        timer.cancel();
                    }
                    finish();
                    break;
            }
        }
    }


    private void startNextScreen(){
        // Any non-null "fromfstoRB" extra, whatever its value, routes to CDMain after 2 s; when
        // the extra is missing, AlreadyBoostedActivity opens after 1 s.
        if(getIntent().getStringExtra("fromfstoRB")!=null){
            startDS();
        }else{
            startBoostResult(this);
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Leaving the screen removes every pending stage message and cancels the timer before
        // finishing, so a boost in progress is abandoned rather than resumed.
        handlerc.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        handlera.removeCallbacksAndMessages(null);
        handlerEnd.removeCallbacksAndMessages(null);
        handlerEndbb.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        finish();

    }


}
