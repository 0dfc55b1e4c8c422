package org.fenvilin.booster.cleaner.fixer.easymode;

import static org.fenvilin.booster.cleaner.fixer.fragments.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.fenvilin.booster.cleaner.fixer.BS.BSMain;
import org.fenvilin.booster.cleaner.fixer.Battery.BatteryActivity;
import org.fenvilin.booster.cleaner.fixer.CC.CCjActivity;
import org.fenvilin.booster.cleaner.fixer.DT.DTMain;
import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.RB.RBActivity;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;
import org.fenvilin.booster.cleaner.fixer.smart.SmartActivity;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Easy mode from the home's tile, its three pages and their tiles. */
@RunWith(RobolectricTestRunner.class)
public class EasyModeTest {

    private static void assertOpens(EasyModeAActivity easy, int id, Class<?> screen) {
        // tap returns the intent the click started.
        assertEquals(screen.getName(), tap(easy.findViewById(id)).getComponent().getClassName());
    }

    @Test
    public void pagesOpenTheirTools() {
        MainActivity home = Host.home();
        EasyModeAActivity easy = Host.start(tap(home.findViewById(R.id.btn_easy_mode_acti)));
        ViewPager pager = easy.findViewById(R.id.pager_easymode);
        // Three pages; the tiles below are grouped by page.
        assertEquals(3, pager.getAdapter().getCount());

        // The first two pages' tiles are reached without paging, since a ViewPager by default
        // keeps the page next to the current one laid out.
        assertOpens(easy, R.id.btn_boost_em, RBActivity.class);
        assertOpens(easy, R.id.btn_clean_em, CCjActivity.class);
        assertOpens(easy, R.id.btn_smarty_em, SmartActivity.class);
        assertOpens(easy, R.id.btn_saver_em, BSMain.class);

        assertOpens(easy, R.id.btn_battery_em, BatteryActivity.class);
        assertOpens(easy, R.id.btn_deviceinfo_em, DTMain.class);
        assertOpens(easy, R.id.btn_shareapps_em, AppShareMain.class);

        pager.setCurrentItem(2);
        // Idles so the pager lays out the third page before its tiles are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(easy, R.id.btn_powerb_em, RBActivity.class);
        assertOpens(easy, R.id.btn_uninstaller_em, ApMActivity.class);
        // Sharing goes through a chooser; the wrapped send intent carries the plain-text type.
        Intent share = tap(easy.findViewById(R.id.btn_share_em));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
    }
}
