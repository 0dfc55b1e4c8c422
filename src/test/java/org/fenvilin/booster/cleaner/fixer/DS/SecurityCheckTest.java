package org.fenvilin.booster.cleaner.fixer.DS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The security check counts the threats and the fix screen counts each fix once. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {

    @Test
    public void checkCountsThreatsThenFixScreenCountsAFixOnce() {
        ContentResolver resolver = Host.app().getContentResolver();
        // ADB and unknown sources make two of the four threats counted below.
        Settings.Secure.putInt(resolver, Settings.Secure.ADB_ENABLED, 1);
        Settings.Secure.putInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        DSPro check = Host.start(new Intent(Host.app(), DSPro.class));
        // The status ticker runs in real time; the ADB check comes on its fourth tick.
        long until = System.currentTimeMillis() + 4500;
        // The ticker thread runs in real time, and its updates reach the screen only while the
        // main looper is idled.
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Intent next = Host.runUntilStarted(Duration.ofSeconds(20));
        assertEquals(EnableUnSources.class.getName(), next.getComponent().getClassName());
        // ADB, unknown sources, the clipboard and the first run.
        assertEquals(4, DSPro.lastThreatCount);
        assertEquals("4", ((TextView) check.findViewById(R.id.txt_threats_ds)).getText().toString());

        ActivityController<EnableUnSources> fix = Robolectric.buildActivity(EnableUnSources.class, next).setup();
        TextView count = fix.get().findViewById(R.id.txt_processing_enable_ds);
        assertEquals("4", count.getText().toString());
        // With ADB turned off between visits, the fix screen recounts on return and 4 drops to 3.
        // A second return with nothing changed keeps 3, so a fix is counted once.
        Settings.Secure.putInt(resolver, Settings.Secure.ADB_ENABLED, 0);
        fix.pause().stop().restart().start().resume();
        assertEquals("3", count.getText().toString());
        fix.pause().stop().restart().start().resume();
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void quitAfterTheResultStopsTheTickerAndOpensNoFixScreen() throws InterruptedException {
        // Tickers still alive from earlier tests are subtracted, so exactly one new ticker must
        // start with this activity.
        Set<Thread> before = tickers();
        ActivityController<DSPro> check = Robolectric.buildActivity(DSPro.class, new Intent(Host.app(), DSPro.class)).setup();
        Set<Thread> started = tickers();
        started.removeAll(before);
        assertEquals(1, started.size());
        // The main bar ends after 12 s and shows the threats; the fix screen would open 2 s later.
        Host.run(Duration.ofSeconds(13));
        check.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        check.pause().stop().destroy();
        // After quitting, each new ticker must end within 2 s.
        for (Thread t : started) {
            t.join(2000);
            assertFalse(t.isAlive());
        }
        // 2.5 s of real time outlasts the fix screen's 2 s delay, so any start still pending would
        // show up here.
        Thread.sleep(2500);
        assertNull(Host.nextStarted());
    }

    private static Set<Thread> tickers() {
        Set<Thread> out = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof DSPro.ScanTickerThread && t.isAlive()) {
                out.add(t);
            }
        }
        return out;
    }
}
