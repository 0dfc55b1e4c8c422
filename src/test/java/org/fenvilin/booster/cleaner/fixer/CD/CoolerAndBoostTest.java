package org.fenvilin.booster.cleaner.fixer.CD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.BS.BsOptActi;
import org.fenvilin.booster.cleaner.fixer.FS.FSReport;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBProActi;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

/** RAM pro boost, CPU cooler and the full scan's chain. */
@RunWith(RobolectricTestRunner.class)
public class CoolerAndBoostTest {

    /**
     * Waits up to 60 s of real time for the next started activity and checks that it is the given
     * screen. A timeout gives null, which fails here on getComponent.
     */
    private static Intent runTo(Class<?> screen) {
        Intent next = Host.runUntilStarted(Duration.ofSeconds(60));
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void proBoostEndsOnTheBoostResult() {
        RBProActi boost = Host.start(new Intent(Host.app(), RBProActi.class));
        runTo(AlreadyBoostedActivity.class);
        assertEquals(boost.getString(R.string.successfully_done),
                ((TextView) boost.findViewById(R.id.tx_rb_pro)).getText().toString());
    }

    @Test
    public void coolerShowsDegreesAndEndsOnTheBoostResultStampingTheHour() {
        // Battery temperature comes in tenths of a degree, so 315 is 31.5 °C and the cooler shows
        // " 31 °C", dropping the fraction. The sticky broadcast goes out before the cooler starts,
        // so it is already in place when the screen asks.
        Host.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 315));
        CDMain cooler = Host.start(new Intent(Host.app(), CDMain.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 31 \u00B0C", ((TextView) cooler.findViewById(R.id.tx_tempe_cd)).getText().toString());
        assertTrue(((TextView) cooler.findViewById(R.id.tx_usage_cd)).getText().toString().endsWith(" %"));

        // "CDdatelabel" holds the hour the cooler last ran as ten digits, year through hour.
        runTo(AlreadyBoostedActivity.class);
        assertEquals(DateFormat.format("yyyyMMddHH", new Date()).toString(),
                Host.app().getSharedPreferences("org.fenvilin.booster.cleaner.fixer", Context.MODE_PRIVATE)
                        .getString("CDdatelabel", ""));
    }

    @Test
    public void coolerInTheChainAsksForStorageBeforeJunkClean() {
        // With "RBtoDS" set to "Sccess" the cooler runs as part of the chain. Storage is not
        // granted here, so the next thing started is the permission request, not the junk clean.
        CDMain cooler = Host.start(new Intent(Host.app(), CDMain.class).putExtra("RBtoDS", "Sccess"));
        Intent request = Host.runUntilStarted(Duration.ofSeconds(10));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(cooler).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void fullScanRunsFromTheHomeButtonToTheReport() {
        // Storage is granted up front so the chain runs through junk clean without stopping on a
        // permission request.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Host.home();
        // Just over one second passes so that the home screen's click guard lets the tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        home.findViewById(R.id.btn_fs_acti).performClick();
        Host.start(Host.nextStarted()).findViewById(R.id.btn_start_fs).performClick();

        Intent boost = Host.nextStarted();
        // Each step of the chain passes "Sccess" on in its own extra: "fromfstoRB" into the boost
        // and "RBtoDS" into the cooler.
        assertEquals("Sccess", boost.getStringExtra("fromfstoRB"));
        Host.start(boost);
        Intent cooler = runTo(CDMain.class);
        assertEquals("Sccess", cooler.getStringExtra("RBtoDS"));
        Host.start(cooler);
        JunkCleanActivity junk = Host.start(runTo(JunkCleanActivity.class));
        // The clean button stays disabled while the scan runs; this waits up to 100 rounds of 100
        // ms, 10 s in all.
        for (int i = 0; i < 100 && !junk.findViewById(R.id.btn_clean_junk).isEnabled(); i++) {
            Host.run(Duration.ofMillis(100));
        }
        junk.findViewById(R.id.btn_clean_junk).performClick();
        Host.start(runTo(BsOptActi.class));
        runTo(FSReport.class);
    }
}
