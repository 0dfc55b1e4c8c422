package org.fenvilin.booster.cleaner.fixer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.fenvilin.booster.cleaner.fixer.AlreadyBoostedActivity;
import org.fenvilin.booster.cleaner.fixer.Antivirus.ScanProgress;
import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.CD.CDMain;
import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.FS.FSActivity;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.RB.RBProActi;
import org.fenvilin.booster.cleaner.fixer.WidgetsTellActivity;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;
import org.fenvilin.booster.cleaner.fixer.dinfo.DInfoActivity;
import org.fenvilin.booster.cleaner.fixer.easymode.EasyModeAActivity;
import org.fenvilin.booster.cleaner.fixer.smart.NetworkLimitSmartActivity;
import org.fenvilin.booster.cleaner.fixer.smart.SmartActivity;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.fenvilin.booster.cleaner.fixer.ui.JunkCleanActivity;
import org.fenvilin.booster.cleaner.fixer.ui.MemoryCleanActivity;
import org.fenvilin.booster.cleaner.fixer.wallpaperadviser.WallpaperAdviserActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The home's three pages, their figures and their tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home() {
        return Host.home();
    }

    /** Taps the view past the pages' 1 s double-tap guard and returns the started screen's class. */
    public static Intent tap(View view) {
        // One millisecond past the guard is enough, so several taps in one test each start a
        // screen instead of being dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        view.performClick();
        return Host.nextStarted();
    }

    private static void assertOpens(MainActivity home, int id, Class<?> screen) {
        // Compares class names of the started intent's component, so the screen never has to be
        // created.
        assertEquals(screen.getName(), tap(home.findViewById(id)).getComponent().getClassName());
    }

    @Test
    public void homePagesRepairTwoThreeInOrder() {
        MainActivity home = home();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The home always has exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last page and idling lets the pager create the third page's fragment, so
        // all three are in the manager's list.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            pages.add(f.getClass());
        }
        // The assertions rely on the manager listing fragments in the order they were added, which
        // is page order.
        assertEquals(RepairFragment.class, pages.get(0));
        assertEquals(TwoFragment.class, pages.get(1));
        assertEquals(ThreeFragment.class, pages.get(2));
    }

    @Test
    public void repairPageShowsFiguresAndOpensItsTools() {
        MainActivity home = home();
        // Figures are checked only for their fixed text, because the numbers come from the device
        // running the test.
        assertTrue(((TextView) home.findViewById(R.id.used_ram_percentage)).getText().toString().endsWith(" %"));
        assertTrue(((TextView) home.findViewById(R.id.total_internal_memory)).getText().toString().startsWith("Storage "));
        assertOpens(home, R.id.btn_img_ram_booster, RBProActi.class);
        assertOpens(home, R.id.btn_boost_ram_prog, RBProActi.class);
        assertOpens(home, R.id.btn_img_cc, JunkCleanActivity.class);
        assertOpens(home, R.id.btn_clear_cache_prog, JunkCleanActivity.class);
        assertOpens(home, R.id.btn_fs_acti, FSActivity.class);
        assertOpens(home, R.id.btn_appm_fragone, ApMActivity.class);
        assertOpens(home, R.id.btn_status_acti, RBActivity.class);
        assertOpens(home, R.id.btn_bs_acti, BSMain.class);

        // The scan screen gets the tapped button's id as "slot", so one screen serves both scan
        // buttons.
        Intent scan = tap(home.findViewById(R.id.cmdScan));
        assertEquals(ScanProgress.class.getName(), scan.getComponent().getClassName());
        assertEquals(R.id.cmdScan, scan.getIntExtra("slot", 0));

        // Without storage permission, the file scan tap asks for the permission instead of
        // starting the scan. After the grant, the same tap starts the scan with its own id as
        // slot.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(home.findViewById(R.id.cmdScanFiles)).getAction());
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(R.id.cmdScanFiles, tap(home.findViewById(R.id.cmdScanFiles)).getIntExtra("slot", 0));
    }

    @Test
    public void toolPageOpensEachTool() {
        MainActivity home = home();
        assertOpens(home, R.id.btn_oprn_tk_acti, MemoryCleanActivity.class);
        assertOpens(home, R.id.btn_battery_info, BatteryActivity.class);
        assertOpens(home, R.id.btn_easy_mode_acti, EasyModeAActivity.class);
        assertOpens(home, R.id.btn_widgets_acti, WidgetsTellActivity.class);
        assertOpens(home, R.id.btn_smart_acti, SmartActivity.class);
        assertOpens(home, R.id.btn_wall_fragto, WallpaperAdviserActivity.class);
        assertOpens(home, R.id.btn_dinfo_fragto, DInfoActivity.class);
        assertOpens(home, R.id.btn_dt_fragto, DTMain.class);
        assertOpens(home, R.id.btn_shareapi_fragto, AppShareMain.class);
        // The game booster link is visible, and tapping it sends a plain view intent rather than
        // opening one of the app's screens.
        assertEquals(View.VISIBLE, home.findViewById(R.id.strongGameBoosterLink).getVisibility());
        assertEquals(Intent.ACTION_VIEW, tap(home.findViewById(R.id.strongGameBoosterLink)).getAction());
    }

    @Test
    public void coolerTileOpensCoolerUnlessCooledThisHour() {
        MainActivity home = home();
        assertOpens(home, R.id.btn_cd_fragto, CDMain.class);

        // The label is kept to the hour as ten digits ("yyyyMMddHH"). A stored label equal to the
        // current hour sends the tile to AlreadyBoostedActivity instead of the cooler.
        String hour = DateFormat.format("yyyyMMddHH", new Date()).toString();
        Host.app().getSharedPreferences("org.fenvilin.booster.cleaner.fixer", Context.MODE_PRIVATE)
                .edit().putString("CDdatelabel", hour).commit();
        assertOpens(home, R.id.btn_cd_fragto, AlreadyBoostedActivity.class);
    }

    @Test
    public void statusPageShowsBatteryFromItsBroadcastAndOpensTiles() {
        // The status page is made current and settled before the broadcast, because its battery
        // figures come only from that broadcast.
        MainActivity home = home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius. 315 is 31.5 °C and is shown
        // truncated as "31".
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Level: 64 %", ((TextView) home.findViewById(R.id.txt_battery_percent_stmain)).getText().toString());
        assertEquals("Temperature: 31 \u00B0C", ((TextView) home.findViewById(R.id.txt_battery_temp_stmain)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.txt_total_ram_stmain)).getText().toString().startsWith("Total "));

        assertOpens(home, R.id.btn_clean_cc_status, CCjActivity.class);
        assertOpens(home, R.id.btn_clean_rb_status, RBActivity.class);
        assertOpens(home, R.id.btn_opti_battery_status, BSMain.class);
        assertOpens(home, R.id.btn_wifi_status, NetworkLimitSmartActivity.class);
    }
}
