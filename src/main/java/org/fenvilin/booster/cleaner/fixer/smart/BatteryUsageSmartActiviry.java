/*
 * Shows a battery screen with two buttons: one opens the system's power usage summary and the
 * other opens the app's BatteryActivity. Both buttons share one onClick, which ignores any click
 * that comes within 1000 ms of the last accepted one.
 */
package org.fenvilin.booster.cleaner.fixer.smart;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.R;

public class BatteryUsageSmartActiviry extends AppCompatActivity implements View.OnClickListener
{


    Button batteryUsageSmart;
    ImageView batteryFromSmart;

    private void parityOf(long time){

        long parity = time % 2;

    }

    @Override
    public void onClick(View v) {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // The time is stored only for accepted clicks. Example: an accepted click at 5000 ms means
        // one at 5600 ms is ignored and one at 6000 ms passes, because 1000 is not below 1000.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()){
            case R.id.btn_battery_usage_smart:
                // This implicit intent opens whichever activity handles the power usage summary
                // action, normally the system settings.
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;
            case R.id.btn_battery_from_smart:
                startActivity(new Intent(BatteryUsageSmartActiviry.this, BatteryActivity.class));
                break;

        }
    }
    /**
     * Measured on the elapsedRealtime clock, so changes to the wall clock do not affect it.
     * Because it starts at 0, the first click passes once the device has been up for more than a
     * second.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acti_btryusage_smart);
        batteryUsageSmart = findViewById(R.id.btn_battery_usage_smart);
        batteryFromSmart = findViewById(R.id.btn_battery_from_smart);


        batteryUsageSmart.setOnClickListener(this);
        batteryFromSmart.setOnClickListener(this);

        parityOf( System.currentTimeMillis() );

    }
}
