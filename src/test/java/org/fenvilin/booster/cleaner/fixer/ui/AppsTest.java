package org.fenvilin.booster.cleaner.fixer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.appshare.AppShareMain;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app manager and app share, with one user app and one system app installed. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    @Before
    public void install() {
        Host.install("com.example.notes", "Notes", 0);
        Host.install("com.example.system", "System Tool", ApplicationInfo.FLAG_SYSTEM);
    }

    private static View row(ListView list, String label) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(label)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void appManagerListsUserAppsOpensDetailsUninstallsAndRefreshes() {
        ActivityController<ApMActivity> controller =
                Robolectric.buildActivity(ApMActivity.class, new Intent(Host.app(), ApMActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.lv_apps_apm);
        assertEquals(null, row(list, "System Tool"));

        row(list, "Notes").findViewById(R.id.llMoveToSettings).performClick();
        Intent details = Host.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getData().toString());

        row(list, "Notes").findViewById(R.id.btn_uninstall).performClick();
        Intent uninstall = Host.nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getData().toString());

        shadowOf(Host.app().getPackageManager()).deletePackage("com.example.notes");
        controller.pause().stop().restart().start().resume();
        assertEquals(null, row(list, "Notes"));
    }

    @Test
    public void appShareSharesTheTappedAppsStoreLink() {
        AppShareMain share = Host.start(new Intent(Host.app(), AppShareMain.class));
        ListView list = share.findViewById(R.id.lv_apps_share);
        View notes = row(list, "Notes");
        assertFalse(Host.texts(list).contains("System Tool"));
        list.performItemClick(notes, list.getPositionForView(notes), 0);

        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=com.example.notes"));
    }
}
