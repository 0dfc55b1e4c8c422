package org.fenvilin.booster.cleaner.fixer.dinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Device information: model, maker, Android version, screen size, total RAM and storage.
 */
public class DInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinfo);

        // The screen line shows the real display size, system bars included, not the usable area.
        Screen screen = new Screen(this);
        // getMemoryInfo fills this object in place. totalMem is the device's whole RAM in bytes,
        // which formatFileSize turns into a readable size.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        StatFs stats = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // The cast to long comes before the multiply, so block count times block size cannot
        // overflow int. For example, 2,000,000 blocks of 4096 bytes is about 8.2 GB, well past
        // int's limit of about 2.1 GB.
        long storage = (long) stats.getBlockCount() * stats.getBlockSize();

        ((TextView) findViewById(R.id.txt_model_di)).setText(getString(R.string.dinfo_model, Build.MODEL));
        ((TextView) findViewById(R.id.txt_maker_di)).setText(getString(R.string.dinfo_maker, Build.MANUFACTURER));
        ((TextView) findViewById(R.id.txt_android_di)).setText(
                getString(R.string.dinfo_android, Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
        ((TextView) findViewById(R.id.txt_screen_di)).setText(
                getString(R.string.dinfo_screen, screen.realWidthPxText(this), screen.realHeightPxText(this)));
        ((TextView) findViewById(R.id.txt_ram_di)).setText(
                getString(R.string.dinfo_ram, Formatter.formatFileSize(this, memoryInfo.totalMem)));
        ((TextView) findViewById(R.id.txt_storage_di)).setText(
                getString(R.string.dinfo_storage, Formatter.formatFileSize(this, storage)));
    }
}
