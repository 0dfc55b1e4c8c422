package org.fenvilin.booster.cleaner.fixer.FS;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;

/**
 * End of the full scan (RAM boost, cooler, junk clean, battery optimise): shows the free RAM now,
 * the junk the chain cleaned and that the battery was optimised; Done and Back return home.
 */
public class FSReport extends AppCompatActivity {

    private void backToMain() {
        Intent intent = new Intent(FSReport.this, MainActivity.class);
        // CLEAR_TOP removes the scan screens above an existing home screen, so the user lands on a
        // single home.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs_report);

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // availMem is read once, as the report opens, in bytes.
        activityManager.getMemoryInfo(memoryInfo);
        ((TextView) findViewById(R.id.tx_ram_fsreport)).setText(getString(R.string.fs_ram_free,
                Formatter.formatFileSize(this, memoryInfo.availMem)));

        // jnkString is static and set by the junk step. When it is null, the report shows a
        // formatted zero.
        String junk = JunkCleanActivity.jnkString != null ? JunkCleanActivity.jnkString : Formatter.formatFileSize(this, 0);
        ((TextView) findViewById(R.id.tx_junk_fsreport)).setText(getString(R.string.fs_junk_cleaned, junk));

        findViewById(R.id.btn_done_fsreport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like Done and goes home, rather than stepping back into the scan chain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
