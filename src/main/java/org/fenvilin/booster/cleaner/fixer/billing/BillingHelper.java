package org.fenvilin.booster.cleaner.fixer.billing;

import android.app.Activity;
import android.content.Intent;

import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.model.User;
import org.fenvilin.booster.cleaner.fixer.saleactivityes.TrialActivity;

/**
 * Answers whether the current user has bought any plan, and opens the trial offer.
 */
public class BillingHelper {

    /**
     * A purchase of any of the five plans counts. This needs the user loaded by App.onCreate.
     */
    public static boolean isSubscriber() {
        User user = App.getCurrentUser();
        return user.isStartBuy() || user.isBasicBuy() || user.isSuperBuy() || user.isOfferBuy()
                || user.isSuperTrialBuy();
    }

    public static void openTrialOffer(Activity activity) {
        activity.startActivity(new Intent(activity, TrialActivity.class));
    }
}
