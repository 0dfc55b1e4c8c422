package org.fenvilin.booster.cleaner.fixer.saleactivityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.ui.view.SettingsTest;

/** The three plans, reached through the pro banner. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void plansArePricedAndBuyingOneSetsItsFlag() throws Exception {
        // Prices are in micros, millionths of a unit: 1990000 is 1.99.
        TrialTest.offer("purchase_start", "inapp", 1990000);
        TrialTest.offer("purchase_basic", "inapp", 4990000);
        TrialTest.offer("purchase_super", "inapp", 29990000);
        ((ViewGroup) SettingsTest.openSettings().findViewById(R.id.flNative)).getChildAt(0).performClick();
        // Tapping the first child of flNative on the settings screen, the pro banner, starts the
        // purchase screen.
        PurchaseActivity purchase = Host.start(Host.nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.99 usd", text(purchase, R.id.tvStartBigPrice));
        assertEquals("4.99 usd", text(purchase, R.id.tvBasicBigPrice));
        // The weekly figures match 4.99 × 12 / 52 = 1.1515, shown as 1.15, and 29.99 / 52 =
        // 0.5767, shown as 0.58.
        assertEquals("1.15 usd weekly", text(purchase, R.id.tvBasicPerWeek));
        assertEquals("29.99 usd", text(purchase, R.id.tvSuperBigPrice));
        assertEquals("0.58 usd weekly", text(purchase, R.id.tvSuperPerWeek));

        TrialTest.click(purchase, R.id.llBasic);
        TrialTest.pay(purchase, Activity.RESULT_OK, "purchase_basic");
        assertTrue(App.getCurrentUser().isBasicBuy());
        // Buying one plan sets only that plan's flag.
        assertFalse(App.getCurrentUser().isStartBuy() || App.getCurrentUser().isSuperBuy());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Host.app()).getBoolean("BASIC_BUY", false));
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void withoutPricesNothingIsBoughtAndBackCloses() {
        PurchaseActivity purchase = Host.start(new Intent(Host.app(), PurchaseActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        TrialTest.click(purchase, R.id.llSuper);
        // With no SKU offered, a plan tap starts no billing flow.
        assertNull(shadowOf(purchase).getNextStartedActivityForResult());
        TrialTest.click(purchase, R.id.ibBack);
        assertTrue(purchase.isFinishing());
    }
}
