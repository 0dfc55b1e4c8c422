// Stand-in for RxBilling's RxBillingFlow (com.gen.rxbilling, not served): not the original library.
// It opens the Play Store's purchase screen for a result and reads the purchase from that result.
// With no Play Store the screen never answers, so nothing is bought unless a test's own call
// delivers a result holding the purchase.
package com.gen.rxbilling.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingServiceFactory;

public class RxBillingFlow {
    public static final String RESPONSE_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private final BillingServiceFactory serviceFactory;
    private SkuDetails pending;

    public RxBillingFlow(Context context, BillingServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    /** Opens the purchase screen for the SKU; its answer comes to onActivityResult. */
    public void buyItem(Activity activity, SkuDetails skuDetails, int requestCode) {
        activity.startActivityForResult(serviceFactory.createBuyIntent(skuDetails), requestCode);
        pending = skuDetails;
    }

    /** Reads the purchase of the pending SKU from the purchase screen's result data. */
    public void handleBillingResult(Intent data, RxBillingImpl.Listener<Purchase> listener) {
        try {
            if (pending == null || data == null || data.getStringExtra(RESPONSE_PURCHASE_DATA) == null) {
                throw new IllegalStateException("No purchase in the billing result");
            }
            Purchase purchase = new Purchase(data.getStringExtra(RESPONSE_PURCHASE_DATA),
                    String.valueOf(data.getStringExtra(RESPONSE_SIGNATURE)));
            if (!purchase.getSkus().contains(pending.getSku())
                    || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                throw new IllegalStateException("The billing result does not hold the purchase of " + pending.getSku());
            }
            pending = null;
            listener.onSuccess(purchase);
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}
