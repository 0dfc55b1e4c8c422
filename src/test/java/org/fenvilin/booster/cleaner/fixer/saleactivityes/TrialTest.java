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
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.flow.RxBillingFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

/** The yearly trial offer and the subscriber check it feeds. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    /** Puts a SKU on sale in the billing stand-in. */
    static void offer(String sku, String type, long micros) throws Exception {
        // The SKU is built from JSON. price_amount_micros is in millionths of the currency unit,
        // so 39990000 is 39.99.
        RxBillingImpl.offer(Host.app(), new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + type
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\"}"));
    }

    /** Answers the purchase screen the program opened with a purchase of the SKU. */
    static void pay(Activity activity, int resultCode, String sku) {
        // Picks up the billing screen the program started for a result, and answers it with the
        // given code and a purchase naming the SKU.
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra(RxBillingFlow.RESPONSE_PURCHASE_DATA, "{\"productId\":\"" + sku + "\"}");
        shadowOf(activity).receiveResult(buy.intent, resultCode, data);
        // The result is handled on the main looper, so it is idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a ButterKnife-bound view, then lets its debouncer re-enable clicks. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TrialActivity open() {
        TrialActivity trial = Host.start(new Intent(Host.app(), TrialActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return trial;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void standInShowsNoPriceAndSellsNothing() {
        TrialActivity trial = open();
        assertEquals(View.GONE, trial.findViewById(R.id.flProgressBar).getVisibility());
        // With no SKU offered, the price stays empty and no progress bar is shown.
        assertEquals("", text(trial, R.id.tvPrice));
        click(trial, R.id.buttonTrial);
        assertNull(shadowOf(trial).getNextStartedActivityForResult());
        assertFalse(BillingHelper.isSubscriber());
    }

    @Test
    public void offeredSkuShowsPricesAndPurchaseMakesSubscriber() throws Exception {
        offer("subscribe_year_trial", "subs", 39990000);
        TrialActivity trial = open();
        assertEquals("39.99 usd annually", text(trial, R.id.tvPrice));
        // 39.99 / 52 = 0.769, shown as 0.77 weekly.
        assertEquals("0.77 usd weekly", text(trial, R.id.tvPricePerweek));
        // The old price is 39.99 / 0.75 = 53.32.
        assertEquals("53.32 usd annually", text(trial, R.id.tvOldPrice));
        assertTrue(text(trial, R.id.tvAutomaticPay).endsWith("Privacy Policy | Terms and Conditions | Cancel"));

        click(trial, R.id.buttonBuy);
        pay(trial, Activity.RESULT_OK, "subscribe_year_trial");
        assertTrue(BillingHelper.isSubscriber());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Host.app()).getBoolean("SUPER_TRIAL_BUY", false));
        assertTrue(trial.isFinishing());
    }

    @Test
    public void cancelledForeignOrOtherResultsBuyNothing() throws Exception {
        offer("subscribe_year_trial", "subs", 39990000);
        TrialActivity trial = open();
        // None of three answers may buy: a cancelled purchase, a result under request code 77 that
        // the screen never asked for, and a purchase of a different SKU.
        click(trial, R.id.buttonTrial);
        pay(trial, Activity.RESULT_CANCELED, "subscribe_year_trial");
        trial.onActivityResult(77, Activity.RESULT_OK, new Intent()
                .putExtra(RxBillingFlow.RESPONSE_PURCHASE_DATA, "{\"productId\":\"subscribe_year_trial\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        click(trial, R.id.buttonTrial);
        pay(trial, Activity.RESULT_OK, "another_sku");
        assertFalse(BillingHelper.isSubscriber());
        // The screen stays open, because only a completed purchase of its own SKU finishes it.
        assertFalse(trial.isFinishing());
    }
}
