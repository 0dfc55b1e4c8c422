package org.fenvilin.booster.cleaner.fixer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.BS.BsOptActi;
import org.fenvilin.booster.cleaner.fixer.FS.FSReport;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.after.AfterCC;
import org.fenvilin.booster.cleaner.fixer.util.ContextUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Junk clean and the end of the full scan (FSReport). */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private final File storage = Environment.getExternalStorageDirectory();

    /**
     * Creates missing parent folders and writes the given number of zero bytes, overwriting any
     * existing file.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Sets ContextUtil's static context before the start. Then polls up to 100 times 100 ms (10 s
     * of run time) until the clean button is enabled, which marks the end of the scan. Returns
     * even if it never is.
     */
    private JunkCleanActivity scan(Intent intent) {
        ContextUtil.sApplicationContext = Host.app();
        JunkCleanActivity activity = Host.start(intent);
        for (int i = 0; i < 100 && !activity.findViewById(R.id.btn_clean_junk).isEnabled(); i++) {
            Host.run(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void findsSizesAndDeletesJunkThenAfterCCShowsFreedSize() throws IOException {
        // Junk is a.bin 1000 + b.bin 2000 + c.tmp 300 + d.tmp 400 = 3700 bytes, shown as 3 rows.
        // The 500-byte e.txt is not junk.
        File own = write(new File(Host.app().getCacheDir(), "thumbs/a.bin"), 1000);
        File other = write(new File(storage, "Android/data/com.example.other/cache/b.bin"), 2000);
        File tmpInCache = write(new File(storage, "Android/data/com.example.other/cache/c.tmp"), 300);
        File tmp = write(new File(storage, "Download/d.tmp"), 400);
        File kept = write(new File(storage, "Download/e.txt"), 500);

        JunkCleanActivity activity = scan(new Intent(Host.app(), JunkCleanActivity.class));
        ListView list = activity.findViewById(R.id.list_junk);
        // Header views are subtracted so only junk rows count.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals(Formatter.formatFileSize(activity, 3700), ((TextView) activity.findViewById(R.id.total_size)).getText().toString());
        assertEquals(activity.getString(R.string.junk_found, 3), ((TextView) activity.findViewById(R.id.progress_msg)).getText().toString());

        activity.findViewById(R.id.btn_clean_junk).performClick();
        Intent next = Host.runUntilStarted(Duration.ofSeconds(10));
        assertEquals(AfterCC.class.getName(), next.getComponent().getClassName());
        // All four junk files are gone, but e.txt and the other app's cache folder itself remain.
        assertFalse(own.exists() || other.exists() || tmpInCache.exists() || tmp.exists());
        assertTrue(kept.exists() && other.getParentFile().isDirectory());
        // jnkString is static and keeps the freed size, 3700 bytes, for AfterCC to show.
        assertEquals(Formatter.formatFileSize(activity, 3700), JunkCleanActivity.jnkString);

        // AfterCC puts the freed size in front of its message below API 25.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 24 and restored in finally, so later tests see the real level even
        // when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            AfterCC after = Host.start(next);
            assertEquals(JunkCleanActivity.jnkString + " " + after.getString(R.string.junk_cleaned),
                    ((TextView) after.findViewById(R.id.tx_junk_aftercc)).getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void fullScanGoesOnToBatteryOptimiseThenReport() throws IOException {
        // 2048 bytes is the only junk, so the report must show exactly that.
        write(new File(storage, "Download/f.tmp"), 2048);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1,500,000,000 bytes free of 4,000,000,000 total. The report shows the free figure as RAM
        // freed.
        memory.availMem = 1500000000L;
        memory.totalMem = 4000000000L;
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // The "DStoJC" extra marks a full scan. The clean then goes on to BsOptActi, not AfterCC,
        // passing "Sccess" on as "JCtoBSopt".
        JunkCleanActivity activity = scan(new Intent(Host.app(), JunkCleanActivity.class).putExtra("DStoJC", "Sccess"));
        activity.findViewById(R.id.btn_clean_junk).performClick();
        Intent next = Host.runUntilStarted(Duration.ofSeconds(10));
        assertEquals(BsOptActi.class.getName(), next.getComponent().getClassName());
        assertEquals("Sccess", next.getStringExtra("JCtoBSopt"));

        Host.start(next);
        Intent report = Host.runUntilStarted(Duration.ofSeconds(30));
        assertEquals(FSReport.class.getName(), report.getComponent().getClassName());
        FSReport fs = Host.start(report);
        assertEquals(fs.getString(R.string.fs_ram_free, Formatter.formatFileSize(fs, 1500000000L)),
                ((TextView) fs.findViewById(R.id.tx_ram_fsreport)).getText().toString());
        assertEquals(fs.getString(R.string.fs_junk_cleaned, Formatter.formatFileSize(fs, 2048)),
                ((TextView) fs.findViewById(R.id.tx_junk_fsreport)).getText().toString());

        // Back on the report goes home and finishes the report.
        fs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(fs.isFinishing());
    }
}
