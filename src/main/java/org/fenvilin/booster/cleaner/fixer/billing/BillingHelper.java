package org.fenvilin.booster.cleaner.fixer.billing;

import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.model.User;

/**
 * Answers whether the current user has bought any plan.
 */
public class BillingHelper {

    public static boolean isSubscriber() {
        User user = App.getCurrentUser();
        return user.isStartBuy() || user.isBasicBuy() || user.isSuperBuy() || user.isOfferBuy()
                || user.isSuperTrialBuy();
    }
}
