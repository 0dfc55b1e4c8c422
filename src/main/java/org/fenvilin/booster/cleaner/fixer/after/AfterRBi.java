/*
 * Shows a completion screen that reports how much memory the device has available, with an OK
 * button, a More button and a pro banner for non-subscribers. onCreate wires the views and then
 * calls updateFreeRam once. That method reads availMem from ActivityManager and writes a scaled
 * two-decimal figure followed by the free-now text. OK and the up arrow only finish, the hardware
 * Back key restarts MainActivity through backToMain, and More opens SDActivity and closes this
 * screen.
 */
package org.fenvilin.booster.cleaner.fixer.after;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.SDActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

public class AfterRBi extends AppCompatActivity {
    LinearLayout bannerLayout;
    TextView freeRamText;
    ImageView okButton;
    LinearLayout moreButtonLayout;

    // Has no effect.
    private void checkTimestamp(long timestamp) {
        if (((int) (timestamp % 2)) <= 1) {
        }
    }

    /**
     * NEW_TASK with CLEAR_TOP closes whatever sits above an existing MainActivity. finish()
     * removes this screen too.
     */
    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Queries the system memory state once per call and writes the result into freeRamText. The
     * text is skipped when that field is still null.
     */
    private void updateFreeRam(){
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);
        // This is long division before widening, so the fraction is dropped. For example,
        // 3175728000 bytes give exactly 3000.0, and so do 3175728001 bytes.
        double freeUnits = memoryInfo.availMem / 1058576;
        DecimalFormat decimalFormat = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
        if (this.freeRamText != null) {
            Double.isNaN(freeUnits);
            // 3000.0 / 950.0 is about 3.1579, which the pattern shows as 3.16 followed by the
            // free-now text.
            this.freeRamText.setText(decimalFormat.format(freeUnits / 950.0));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_after_rbi);
        checkTimestamp(System.currentTimeMillis());
        this.okButton = findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AfterRBi.this.finish();
            }
        });
        this.bannerLayout = findViewById(R.id.flBannerStartApp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // freeRamText is found here, before updateFreeRam runs below. In the other order it would
        // still be null and no text would appear.
        this.freeRamText = findViewById(R.id.tx_junk_afterrbi);
        this.moreButtonLayout = findViewById(R.id.btn_more_rbi);
        this.moreButtonLayout.setOnClickListener(new OpenSdListener());
        updateFreeRam();
        // The banner is added only after the memory text is set. Subscribers skip it.
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(this.bannerLayout);
        }
    }

    class BackToMainListener implements View.OnClickListener {
        AfterRBi activity;

        @Override
        public void onClick(View v) {
            this.activity.backToMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back restarts the main screen with the screens above it cleared, and the event is also
        // passed to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * This is a non-static inner class, so AfterRBi.this gives it the context for the Intent and
     * the screen to finish.
     */
    class OpenSdListener implements View.OnClickListener{
        @Override
        public void onClick(View v){
            Intent intent = new Intent(AfterRBi.this, SDActivity.class);
            // This screen finishes as SDActivity starts, so back from it does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AfterRBi.this.startActivity(intent);
            AfterRBi.this.finish();
        }
    }
}
