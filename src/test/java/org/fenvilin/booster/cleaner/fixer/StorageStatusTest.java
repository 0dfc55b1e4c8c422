package org.fenvilin.booster.cleaner.fixer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.CC.CCActivity;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/** Storage status figures, start clean behind the storage permission, cache clean. */
@RunWith(RobolectricTestRunner.class)
public class StorageStatusTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void dataPartition() {
        // 1000 blocks of 4096 bytes, 250 of them available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
    }

    /**
     * Leading space as the views show it. Going through Formatter keeps the units and locale the
     * same as the app's.
     */
    private static String size(long bytes) {
        return " " + Formatter.formatFileSize(Host.app(), bytes);
    }

    @Test
    public void figuresComeFromDataPartition() {
        CCjActivity status = Host.start(new Intent(Host.app(), CCjActivity.class));
        // Total 1000 × 4096 = 4,096,000. Used is counted from available blocks, not the 300 free:
        // (1000 − 250) × 4096 = 3,072,000. Free is 250 × 4096 = 1,024,000.
        assertEquals(size(4096000), ((TextView) status.findViewById(R.id.tv_total_mem_ccj)).getText().toString());
        assertEquals(size(3072000), ((TextView) status.findViewById(R.id.tv_used_mem_ccj)).getText().toString());
        assertEquals(size(1024000), ((TextView) status.findViewById(R.id.tv_freegb_ccj)).getText().toString());
        assertEquals(ApMActivity.class.getName(),
                HubsTest.tap(status, R.id.btn_appm_ccj).getComponent().getClassName());
    }

    @Test
    public void startCleanOpensJunkCleanOnlyWithStoragePermission() {
        shadowOf(Host.app()).grantPermissions(STORAGE);
        CCjActivity granted = Host.start(new Intent(Host.app(), CCjActivity.class));
        assertEquals(JunkCleanActivity.class.getName(),
                HubsTest.tap(granted, R.id.btn_start_ccj).getComponent().getClassName());

        // Denied after the grant above; a new activity is started so the button sees the changed
        // state.
        shadowOf(Host.app()).denyPermissions(STORAGE);
        CCjActivity denied = Host.start(new Intent(Host.app(), CCjActivity.class));
        // Without the permission the tap asks for it instead of opening the junk clean.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", HubsTest.tap(denied, R.id.btn_start_ccj).getAction());
        String[] asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{STORAGE}, asked);
        // The result is fed back by hand with the recorded request code, as no dialog answers it
        // here.
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(JunkCleanActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void legacyCacheCleanCountsToHundredThenReturnsToTools() {
        CCActivity clean = Host.start(new Intent(Host.app(), CCActivity.class));
        Intent next = Host.runUntilStarted(Duration.ofSeconds(15));
        assertEquals(SDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CCActivity", next.getStringExtra("from"));
        // The counter must read 100/100 by the time of the hand-off.
        assertEquals("100/100", ((TextView) clean.findViewById(R.id.txt_progress)).getText().toString());
    }

    @Test
    public void legacyCacheCleanRecreatedMidCountReturnsToToolsOnce() {
        // Recreated mid-count, so old and new instances have both run. Exactly one start must
        // follow, and the second read must be null.
        Robolectric.buildActivity(CCActivity.class).setup().recreate();
        Host.run(Duration.ofSeconds(100));
        assertEquals(SDActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertNull(Host.nextStarted());
    }
}
