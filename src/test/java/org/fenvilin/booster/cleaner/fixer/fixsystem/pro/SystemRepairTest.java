package org.fenvilin.booster.cleaner.fixer.fixsystem.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.ui.view.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.Random;

/** System repair: battery, the repair run to its report, the settings link. */
@RunWith(RobolectricTestRunner.class)
public class SystemRepairTest {

    /** Opens System repair from the home's options menu. */
    private static MainActivity start() {
        // Fully qualified because this package has its own MainActivity, the repair screen.
        org.fenvilin.booster.cleaner.fixer.MainActivity home = Host.home();
        // clickMenuItem gives false when the item is not handled.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_system_repair));
        Intent repair = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), repair.getComponent().getClassName());
        return Host.start(repair);
    }

    @Test
    public void batteryBroadcastShowsLevelAndCharger() {
        MainActivity repair = start();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 57 of scale 100 is shown as 57 %.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        Host.app().sendBroadcast(battery);
        // Idles so the screen's receiver gets the broadcast before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Level : 57%", ((TextView) repair.findViewById(R.id.TextBatteryPercentage)).getText().toString());
        assertEquals(57, ((ProgressBar) repair.findViewById(R.id.BatteryPercentage)).getProgress());
        assertEquals("AC Adapter", ((TextView) repair.findViewById(R.id.Show_Type_Charge)).getText().toString());
    }

    @Test
    public void repairKillsProcessesAndRunsStagesToReport() {
        // One installed package with a running process gives the repair exactly one process to
        // end.
        Host.install("com.example.mail", null, 0);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.mail";
        ShadowActivityManager am = shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE));
        am.setProcesses(Collections.singletonList(process));

        MainActivity repair = start();
        // Each timer tick advances a stage by 40 instead of 0-3, so the four stages take seconds.
        ReflectionHelpers.setField(repair, "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return 40;
            }
        });
        repair.findViewById(R.id.RepairSystem).performClick();
        // The repair ends background processes by package, and the shadow records the last one.
        assertEquals("com.example.mail", am.getBackgroundPackage());
        // The button stays disabled until the report is up.
        assertTrue(!repair.findViewById(R.id.RepairSystem).isEnabled());

        AlertDialog report = null;
        // The bound is wall-clock time, 30 s. If no report appears by then, the assertNotNull
        // fails.
        long deadline = System.currentTimeMillis() + 30000;
        while (report == null && System.currentTimeMillis() < deadline) {
            Host.run(Duration.ofMillis(100));
            report = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(report);
        String text = ((TextView) report.findViewById(R.id.result_dialog_Textview)).getText().toString();
        assertTrue(text, text.contains(repair.getString(R.string.sarFinish)));
        for (int id : new int[]{R.id.PictureSystem, R.id.PictureBoot, R.id.PictureFiles, R.id.PictureBoosterRAM}) {
            assertTrue(repair.findViewById(id).isShown());
        }
        assertTrue(repair.findViewById(R.id.RepairSystem).isEnabled());

        // Each ended package is listed as the repair_ing text plus " : " and the package name.
        assertTrue(Host.texts(repair.findViewById(R.id.scanner_result)).contains(
                repair.getString(R.string.repair_ing) + " : com.example.mail"));

        report.findViewById(R.id.ButtonShareApps).performClick();
        assertEquals(Intent.ACTION_SEND, Host.nextStarted().getAction());
        // Closing the report resets the screen: the llfake view shows and the stage pictures hide.
        report.findViewById(R.id.result_dialog_back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(repair.findViewById(R.id.llfake).isShown());
        assertTrue(!repair.findViewById(R.id.PictureSystem).isShown());
    }

    @Test
    public void settingsButtonOpensSettings() {
        MainActivity repair = start();
        repair.findViewById(R.id.repair_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
