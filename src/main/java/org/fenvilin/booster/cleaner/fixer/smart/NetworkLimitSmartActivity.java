/*
 * Shows a network screen with two buttons that open system settings. One opens the data usage
 * summary, falling back to data roaming settings, and the other opens Wi-Fi settings. Before
 * setContentView, onCreate recolors the action bar title and tints the up arrow black. Clicks
 * within 1000 ms of the last accepted click are ignored. Pressing up behaves like pressing back.
 */
package org.fenvilin.booster.cleaner.fixer.smart;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

public class NetworkLimitSmartActivity extends AppCompatActivity implements View.OnClickListener {

    Button netLimitSmart;
    Button wifiSettingsSmart;

    private void parityOf(long time){

        long parity = time % 2;

    }

    private void openMobileDataSettings() {
        // ACTION_MAIN combined with an explicit component opens that exact settings screen instead
        // of letting the system resolve an action.
        Intent dataIntent = new Intent(Intent.ACTION_MAIN);
        // Targets a specific settings activity by class name; on devices whose settings app lacks
        // this class, the mobile network settings open instead.
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
        dataIntent.setComponent(cn);
        // NEW_TASK runs the settings activity in its own task. CLEAR_TOP removes any activities
        // above an existing instance of it in that task.
        dataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(dataIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }

    private void openWifiSettings() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void onClick(View v) {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // Only accepted clicks restart the 1000 ms window, so rapid repeated taps open at most one
        // settings screen per second.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()){
            case R.id.btn_net_limit_smart:
                openMobileDataSettings();
                break;
            case R.id.btn_wifi_set_smart:
                openWifiSettings();
                break;

        }
    }

    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The span covers the whole title, from 0 to length. INCLUSIVE_INCLUSIVE also colors any
        // text later inserted at either end.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);

        // Get the back arrow drawable
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        // Set filter to the drawable
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        // Replace the original drawable with the tinted one
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        setContentView(R.layout.activity_network_limit_smart);

        netLimitSmart = findViewById(R.id.btn_net_limit_smart);
        wifiSettingsSmart = findViewById(R.id.btn_wifi_set_smart);

        netLimitSmart.setOnClickListener(this);
        wifiSettingsSmart.setOnClickListener(this);

        parityOf( System.currentTimeMillis() );
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation pops this screen like back instead of navigating to a declared parent.
        // Returning true marks the event as handled.
        super.onBackPressed();
        return true;
    }
}
