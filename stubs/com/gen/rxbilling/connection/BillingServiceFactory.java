// Stand-in for RxBilling's BillingServiceFactory (com.gen.rxbilling, not served): not the original
// library. It builds the Intent of the Play Store's purchase screen for one SKU.
package com.gen.rxbilling.connection;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.SkuDetails;

public class BillingServiceFactory {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_SKU_DETAILS = "SKU_DETAILS";

    public BillingServiceFactory(Activity activity, RepeatConnectionTransformer transformer) {
    }

    public Intent createBuyIntent(SkuDetails skuDetails) {
        Intent intent = new Intent(ACTION_PURCHASE);
        intent.setPackage("com.android.vending");
        intent.putExtra(EXTRA_SKU_DETAILS, skuDetails.getOriginalJson());
        return intent;
    }
}
