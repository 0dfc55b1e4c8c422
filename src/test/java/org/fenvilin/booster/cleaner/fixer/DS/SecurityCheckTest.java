package org.fenvilin.booster.cleaner.fixer.DS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J39: the security check counts the threats and the fix screen counts each fix once. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {

    @Test
    public void checkCountsThreatsThenFixScreenCountsAFixOnce() {
        ContentResolver resolver = Host.app().getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ADB_ENABLED, 1);
        Settings.Secure.putInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        DSPro check = Host.start(new Intent(Host.app(), DSPro.class));
        // The status ticker runs in real time; the ADB check comes on its fourth tick.
        long until = System.currentTimeMillis() + 4500;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Intent next = Host.runUntilStarted(Duration.ofSeconds(20));
        assertEquals(EnableUnSources.class.getName(), next.getComponent().getClassName());
        // ADB, unknown sources, the clipboard and the first run.
        assertEquals(4, DSPro.CountString);
        assertEquals("4", ((TextView) check.findViewById(R.id.txt_threats_ds)).getText().toString());

        ActivityController<EnableUnSources> fix = Robolectric.buildActivity(EnableUnSources.class, next).setup();
        TextView count = fix.get().findViewById(R.id.txt_processing_enable_ds);
        assertEquals("4", count.getText().toString());
        Settings.Secure.putInt(resolver, Settings.Secure.ADB_ENABLED, 0);
        fix.pause().stop().restart().start().resume();
        assertEquals("3", count.getText().toString());
        fix.pause().stop().restart().start().resume();
        assertEquals("3", count.getText().toString());
    }
}
