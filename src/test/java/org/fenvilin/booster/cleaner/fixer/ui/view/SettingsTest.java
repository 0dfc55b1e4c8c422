package org.fenvilin.booster.cleaner.fixer.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.saleactivityes.PurchaseActivity;

/** Settings and the pro banner, reached from the home's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens Settings as a user does: the home's options menu. */
    public static SettingsActivity openSettings() {
        // clickMenuItem returns false when the item is not in the menu, so the assert catches a
        // missing Settings entry.
        MainActivity main = Host.home();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        return Host.start(Host.nextStarted());
    }

    /**
     * Throws a NullPointerException when nothing was started.
     */
    private static String started() {
        return Host.nextStarted().getComponent().getClassName();
    }

    @Test
    public void nonSubscriberBoxResetsAndBuyProDialogLeadsToPurchase() {
        SettingsActivity settings = openSettings();
        CheckBox clean = settings.findViewById(R.id.cbAutoClean);
        // For a non-subscriber the click is undone, and exactly one buy-pro dialog opens instead.
        clean.performClick();
        assertFalse(clean.isChecked());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnGetPro).performClick();
        assertEquals(PurchaseActivity.class.getName(), started());
        assertFalse(App.getCurrentUser().getAutoClean());
    }

    @Test
    public void subscriberBoxesAreSavedAndKept() {
        // setSuperBuy(true) counts as a subscriber: no dialog opens, and both boxes are saved
        // under "auto_clean" and "auto_scan".
        App.getCurrentUser().setSuperBuy(true);
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.cbAutoClean).performClick();
        settings.findViewById(R.id.cbAutoScan).performClick();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Host.app()).getBoolean("auto_clean", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Host.app()).getBoolean("auto_scan", false));

        // The user is loaded again before Settings reopens, so the checked box must come from what
        // was saved.
        App.getCurrentUser().load();
        assertTrue(((CheckBox) openSettings().findViewById(R.id.cbAutoScan)).isChecked());
    }

    @Test
    public void proBannerShownToNonSubscriberOpensPurchase() {
        ViewGroup slot = openSettings().findViewById(R.id.flNative);
        // A non-subscriber's slot holds one child, the pro banner.
        assertEquals(1, slot.getChildCount());
        assertTrue(Host.texts(slot).contains(Host.app().getString(R.string.pro_banner)));
        slot.getChildAt(0).performClick();
        assertEquals(PurchaseActivity.class.getName(), started());
    }

    @Test
    public void noProBannerForSubscriber() {
        // setStartBuy(true) also counts as a subscriber: the slot stays empty and nothing is
        // started.
        App.getCurrentUser().setStartBuy(true);
        ViewGroup slot = openSettings().findViewById(R.id.flNative);
        assertEquals(0, slot.getChildCount());
        assertNull(Host.nextStarted());
    }
}
