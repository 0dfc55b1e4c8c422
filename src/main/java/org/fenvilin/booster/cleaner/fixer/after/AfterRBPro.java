/*
 * Shows a completion screen that reports how much memory the device has available, plus an OK
 * button, a More button and a pro banner for non-subscribers. onCreate looks up the views, then
 * calls updateFreeRam once. That method asks ActivityManager for availMem and writes a two-decimal
 * figure followed by the free-now text. The figure is not refreshed while the screen stays open.
 * OK and the up arrow finish the screen, Back restarts MainActivity through backToMain, and More
 * opens SDActivity and closes this screen.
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

public class AfterRBPro extends AppCompatActivity {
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
     * The flags close the screens above an existing MainActivity. finish() makes sure this screen
     * is gone as well.
     */
    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Fills MemoryInfo from the activity service, scales availMem and writes it into freeRamText.
     * It must run after freeRamText is looked up.
     */
    private void updateFreeRam(){
        checkTimestamp(System.currentTimeMillis());
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        Formatter.formatFileSize(getBaseContext(), memoryInfo.availMem);
        // Integer division runs first, so availMem is cut to a whole count of 1058576-byte units
        // before it becomes a double; 2117152000 bytes give 2000.0, and 2000 / 950 shows as 2.11
        // followed by the free-now text.
        double freeUnits = memoryInfo.availMem / 1058576;
        // The free-now string becomes the pattern's suffix, so a single format() call returns the
        // number and the text together.
        DecimalFormat decimalFormat = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
        // findViewById gives null when the id is missing from the layout. In that case no text is
        // set.
        if (this.freeRamText != null) {
            Double.isNaN(freeUnits);
            this.freeRamText.setText(decimalFormat.format(freeUnits / 950.0));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_after_rbpro);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.okButton = findViewById(R.id.btn_ok);
        // The banner container here is flBannerStartApp, not the flBanner id used by the other
        // completion screens.
        this.bannerLayout = findViewById(R.id.flBannerStartApp);
        this.okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AfterRBPro.this.finish();
            }
        });
        if (!BillingHelper.isSubscriber()) {
            App.addProBanner(this.bannerLayout);
        }

        this.freeRamText = findViewById(R.id.tx_junk_afterrbpro);
        this.moreButtonLayout = findViewById(R.id.btn_more_rbpro);
        // Opening SDActivity closes this screen.
        this.moreButtonLayout.setOnClickListener(new OpenSdListener());
        // This call must come after freeRamText is found, because with a null field no text would
        // be set.
        updateFreeRam();
    }

    class BackToMainListener implements View.OnClickListener {
        AfterRBPro activity;

        @Override
        public void onClick(View v) {
            this.activity.backToMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back restarts the main screen with the screens above it cleared, then the default back
        // handling runs too.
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
     * This is a non-static inner class, so it reaches the activity through AfterRBPro.this to
     * start SDActivity and to finish.
     */
    class OpenSdListener implements View.OnClickListener{
        @Override
        public void onClick(View v){
            Intent intent = new Intent(AfterRBPro.this, SDActivity.class);
            // Same NEW_TASK and CLEAR_TOP flags as the return to the main screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AfterRBPro.this.startActivity(intent);
            AfterRBPro.this.finish();
        }
    }
}
