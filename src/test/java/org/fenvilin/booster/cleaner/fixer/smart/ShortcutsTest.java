package org.fenvilin.booster.cleaner.fixer.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Battery usage shortcuts and network shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    private static Intent click(Activity screen, int id) {
        // Both screens drop a tap that comes within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.findViewById(id).performClick();
        return Host.nextStarted();
    }

    @Test
    public void batteryUsageOpensTheSystemSummaryAndTheBatteryDetails() {
        Activity screen = Host.start(new Intent(Host.app(), BatteryUsageSmartActiviry.class));
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, click(screen, R.id.btn_battery_usage_smart).getAction());
        assertEquals(BatteryActivity.class.getName(),
                click(screen, R.id.btn_battery_from_smart).getComponent().getClassName());
    }

    @Test
    public void networkShortcutsOpenDataUsageAndWifiSettings() {
        Activity screen = Host.start(new Intent(Host.app(), NetworkLimitSmartActivity.class));
        Intent data = click(screen, R.id.btn_net_limit_smart);
        // The data usage shortcut names the settings activity directly instead of using an action.
        assertEquals("com.android.settings/.Settings$DataUsageSummaryActivity",
                data.getComponent().flattenToShortString());
        // assertEquals on the whole flag set means no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, data.getFlags());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(screen, R.id.btn_wifi_set_smart).getAction());
    }
}
