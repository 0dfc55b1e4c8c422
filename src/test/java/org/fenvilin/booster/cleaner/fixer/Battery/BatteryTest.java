package org.fenvilin.booster.cleaner.fixer.Battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Battery details from the battery broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    private static Intent battery(int level, int status, int health, int plugged, int temperature) {
        // The scale is 200, so a level of 100 shows 50 % and 30 shows 15 %.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    @Test
    public void showsTheBatteryStateAndFollowsItsChanges() {
        // Sent sticky so the screen reads the current state when it registers.
        Host.app().sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_PLUGGED_USB, 305));
        BatteryActivity screen = Host.start(new Intent(Host.app(), BatteryActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Temperature is in tenths: 305 shows 30.5 °C.
        assertEquals(Arrays.asList("Level: 50 %", "Status: Charging", "Health: Overheat", "Charger: USB",
                "Voltage: 4100 mV", "Temperature: 30.5 °C", "Technology: Li-ion"),
                Host.texts(screen.findViewById(android.R.id.content)));

        // A plugged value of 0 shows the charger as None.
        Host.app().sendBroadcast(battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING,
                BatteryManager.BATTERY_HEALTH_GOOD, 0, 250));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Level: 15 %", "Status: Discharging", "Health: Good", "Charger: None",
                "Voltage: 4100 mV", "Temperature: 25.0 °C", "Technology: Li-ion"),
                Host.texts(screen.findViewById(android.R.id.content)));
    }
}
