package org.fenvilin.booster.cleaner.fixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.fenvilin.booster.cleaner.fixer.Antivirus.ScanProgress;
import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;
import org.fenvilin.booster.cleaner.fixer.dinfo.DInfoActivity;
import org.fenvilin.booster.cleaner.fixer.smart.BatteryUsageSmartActiviry;
import org.fenvilin.booster.cleaner.fixer.smart.NetworkLimitSmartActivity;
import org.fenvilin.booster.cleaner.fixer.smart.SmartActivity;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.fenvilin.booster.cleaner.fixer.ui.MemoryCleanActivity;
import org.fenvilin.booster.cleaner.fixer.wallpaperadviser.WallpaperAdviserActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Every tile of the two hubs opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HubsTest {

    /** Taps the view after the hub's one-second click guard and returns what it started. */
    static Intent tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.findViewById(id).performClick();
        return Host.nextStarted();
    }

    static void assertOpens(Activity activity, int id, Class<?> screen) {
        // The tap must start an Intent; if nextStarted returns null, the check fails here.
        assertEquals(screen.getName(), tap(activity, id).getComponent().getClassName());
    }

    @Test
    public void toolHubTilesOpenTheirScreens() {
        // Each check takes one started Intent, so a tile that started two would leave the second
        // for the next check.
        SDActivity hub = Host.start(new Intent(Host.app(), SDActivity.class));
        assertOpens(hub, R.id.btn_apps_share_sdone, AppShareMain.class);
        assertOpens(hub, R.id.btn_battery_saver_sdone, BSMain.class);
        assertOpens(hub, R.id.btn_task_manager_sdone, MemoryCleanActivity.class);
        assertOpens(hub, R.id.btn_booster_sdone, RBActivity.class);
        assertOpens(hub, R.id.btn_device_info_sdone, DInfoActivity.class);
        assertOpens(hub, R.id.btn_battery_info_sdone, BatteryActivity.class);
        assertOpens(hub, R.id.btn_status_sdone, CCjActivity.class);
        assertOpens(hub, R.id.btn_device_testing_sdone, DTMain.class);
        assertOpens(hub, R.id.btn_uninstaller_sdone, ApMActivity.class);
        // The pranks tile opens a market link instead of a screen of this program.
        assertEquals("market://details?id=com.love.prank", tap(hub, R.id.btn_pranks_sd).getDataString());
        Intent apps = tap(hub, R.id.cmdScan);
        assertEquals(ScanProgress.class.getName(), apps.getComponent().getClassName());
        // Both scan tiles open ScanProgress, and the "slot" extra carries the id of the tapped
        // tile; 0 means the extra is missing.
        assertEquals(R.id.cmdScan, apps.getIntExtra("slot", 0));
        assertEquals(R.id.cmdScanFiles, tap(hub, R.id.cmdScanFiles).getIntExtra("slot", 0));
        // The home tile starts the home and also finishes the hub.
        assertOpens(hub, R.id.btn_home_sdone, MainActivity.class);
        assertTrue(hub.isFinishing());

        SDActivity again = Host.start(new Intent(Host.app(), SDActivity.class));
        // Back on a fresh hub starts the home as well.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void smartHubTilesOpenTheirScreens() {
        SmartActivity hub = Host.start(new Intent(Host.app(), SmartActivity.class));
        // The first and third tiles both open ApMActivity.
        assertOpens(hub, R.id.btn_ly_ds_smarty, ApMActivity.class);
        assertOpens(hub, R.id.btn_ly_lock_smarty, WallpaperAdviserActivity.class);
        assertOpens(hub, R.id.btn_ly_wallp_smarty, ApMActivity.class);
        assertOpens(hub, R.id.btn_ly_batteryperc_smarty, BatteryUsageSmartActiviry.class);
        assertOpens(hub, R.id.btn_ly_limit_smarty, NetworkLimitSmartActivity.class);
        assertOpens(hub, R.id.btn_ly_cc_smarty, CCjActivity.class);
        assertOpens(hub, R.id.btn_ly_backup_smarty, AppShareMain.class);
        assertOpens(hub, R.id.btn_ly_testing_smarty, DTMain.class);
        assertOpens(hub, R.id.btn_ly_rb_smarty, RBActivity.class);
        assertOpens(hub, R.id.btn_ly_ps_smarty, BSMain.class);
    }
}
