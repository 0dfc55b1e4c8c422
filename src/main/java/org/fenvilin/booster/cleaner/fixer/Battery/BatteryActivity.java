package org.fenvilin.booster.cleaner.fixer.Battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Battery details from the sticky battery broadcast: level, status, health, charger, voltage,
 * temperature and technology, updated while the screen is shown.
 */
public class BatteryActivity extends AppCompatActivity {
    TextView levelText;
    TextView statusText;
    TextView healthText;
    TextView pluggedText;
    TextView voltageText;
    TextView temperatureText;
    TextView technologyText;

    /**
     * Registered only between onResume and onPause, so updates arrive only while the screen is
     * shown.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBattery(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        levelText = findViewById(R.id.txt_battery_level);
        statusText = findViewById(R.id.txt_battery_status);
        healthText = findViewById(R.id.txt_battery_health);
        pluggedText = findViewById(R.id.txt_battery_plugged);
        voltageText = findViewById(R.id.txt_battery_voltage);
        temperatureText = findViewById(R.id.txt_battery_temperature);
        technologyText = findViewById(R.id.txt_battery_technology);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last broadcast at once and
        // the screen fills without waiting for a change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume. Every register must be matched here before the next
        // onResume registers again.
        unregisterReceiver(batteryReceiver);
    }

    private void showBattery(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // The level is a fraction of EXTRA_SCALE, and integer division truncates. For example,
        // level 45 of scale 50 shows 90, and level 1 of scale 3 shows 33. A scale of 0 or less
        // shows the raw level and avoids dividing by zero.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        levelText.setText(getString(R.string.battery_level, scale > 0 ? level * 100 / scale : level));
        statusText.setText(getString(R.string.battery_status, getString(statusName(
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)))));
        healthText.setText(getString(R.string.battery_health, getString(healthName(
                intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)))));
        pluggedText.setText(getString(R.string.battery_plugged, getString(pluggedName(
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)))));
        // Shows the raw extra, or 0 when the broadcast does not carry it.
        voltageText.setText(getString(R.string.battery_voltage, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)));
        // The broadcast gives the temperature in tenths of a degree Celsius.
        temperatureText.setText(getString(R.string.battery_temperature,
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f));
        // A missing or empty technology shows as unknown.
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        technologyText.setText(getString(R.string.battery_technology,
                technology == null || technology.isEmpty() ? getString(R.string.unknown) : technology));
    }

    /**
     * Maps a battery status to a string resource. Any status not listed shows as unknown.
     */
    private static int statusName(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return R.string.status_charging;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return R.string.status_discharging;
            case BatteryManager.BATTERY_STATUS_FULL:
                return R.string.status_full;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return R.string.status_not_charging;
            default:
                return R.string.unknown;
        }
    }

    /**
     * Maps a battery health value to a string resource. Any value not listed shows as unknown.
     */
    private static int healthName(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.health_cold;
            default:
                return R.string.unknown;
        }
    }

    /**
     * 0 means not plugged, and it is also the default when the extra is absent. That value, and
     * any other unlisted value, shows plugged_none.
     */
    private static int pluggedName(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return R.string.plugged_ac;
            case BatteryManager.BATTERY_PLUGGED_USB:
                return R.string.plugged_usb;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return R.string.plugged_wireless;
            default:
                return R.string.plugged_none;
        }
    }
}
