package org.fenvilin.booster.cleaner.fixer.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.flow.RxBillingFlow;

import java.util.List;

/**
 * Loads SKUs and buys them through RxBilling; every answer reaches the view on the main thread.
 */
public class BillingPresenter {

    public interface BillingView {
        void onGetSubscribeSku(List<SkuDetails> subscriptionsSkus);

        void onGetPurchaseSku(List<SkuDetails> oneTimeSkus);

        void onBuyLoadSuccess();

        void onErrorBilling(Throwable throwable);

        void onPayFailed(String oneTimePurchaseSku);

        void onPaySuccess(String onetimePurchase);
    }

    /**
     * Marks the billing result in onActivityResult. Results with any other request code are
     * ignored.
     */
    private static final int BILLING_REQUEST_CODE = 1001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BillingView view;
    private final RxBillingImpl rxBilling;
    private final RxBillingFlow rxBillingFlow;
    /**
     * The SKU of the last buy, reported back in onPayFailed and onPaySuccess.
     */
    private String buyingSku;

    public BillingPresenter(BillingView view, RxBillingImpl rxBilling, RxBillingFlow rxBillingFlow) {
        this.view = view;
        this.rxBilling = rxBilling;
        this.rxBillingFlow = rxBillingFlow;
    }

    /**
     * Connects the billing client. onDestroy disconnects it.
     */
    public void onCreate() {
        rxBilling.connect();
    }

    public void loadSubscribeSku(List<String> skuIds) {
        rxBilling.getSkuDetails(BillingClient.SkuType.SUBS, skuIds, new SkuListener(true));
    }

    public void loadPurchaseSku(List<String> skuIds) {
        rxBilling.getSkuDetails(BillingClient.SkuType.INAPP, skuIds, new SkuListener(false));
    }

    public void buy(SkuDetails skuDetails, Activity activity) {
        try {
            rxBillingFlow.buyItem(activity, skuDetails, BILLING_REQUEST_CODE);
            // Recorded only after buyItem returns without throwing.
            buyingSku = skuDetails.getSku();
            deliver(new Runnable() {
                @Override
                public void run() {
                    view.onBuyLoadSuccess();
                }
            });
        } catch (RuntimeException e) {
            deliverError(e);
        }
    }

    public void handleBillingResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != BILLING_REQUEST_CODE) {
            return;
        }
        // Captured now, so the callbacks report the SKU that was being bought when the result came
        // in.
        final String sku = buyingSku;
        // Any result other than OK, such as a cancel, is reported as a failed payment without
        // reading the data.
        if (resultCode != Activity.RESULT_OK) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    view.onPayFailed(sku);
                }
            });
            return;
        }
        rxBillingFlow.handleBillingResult(data, new RxBillingImpl.Listener<Purchase>() {
            @Override
            public void onSuccess(Purchase purchase) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        view.onPaySuccess(sku);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                deliverError(throwable);
            }
        });
    }

    public void onDestroy() {
        rxBilling.disconnect();
        // Nulling the view makes deliver drop every post that is still pending.
        view = null;
    }

    /**
     * Runs the call on the main thread. The view is checked when the call runs, not when it is
     * posted.
     */
    private void deliver(final Runnable toView) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A view that was destroyed meanwhile gets nothing.
                if (view != null) {
                    toView.run();
                }
            }
        });
    }

    /**
     * Goes through deliver, so errors after onDestroy are dropped as well.
     */
    private void deliverError(final Throwable throwable) {
        deliver(new Runnable() {
            @Override
            public void run() {
                view.onErrorBilling(throwable);
            }
        });
    }

    /**
     * One listener serves both SKU types. The flag picks which view method gets the list.
     */
    private class SkuListener implements RxBillingImpl.Listener<List<SkuDetails>> {
        private final boolean subscriptions;

        SkuListener(boolean subscriptions) {
            this.subscriptions = subscriptions;
        }

        @Override
        public void onSuccess(final List<SkuDetails> skus) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (subscriptions) {
                        view.onGetSubscribeSku(skus);
                    } else {
                        view.onGetPurchaseSku(skus);
                    }
                }
            });
        }

        @Override
        public void onError(Throwable throwable) {
            deliverError(throwable);
        }
    }
}
