// Stand-in for RxBilling's RxBillingImpl (com.gen.rxbilling, not served): not the original library.
// It stands in for the Play billing service, which is absent here: the store offers no SKU, so
// every query answers an empty list (unpaid). Only a test's own call to offer() puts a SKU on sale.
package com.gen.rxbilling.client;

import android.content.Context;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.connection.BillingClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RxBillingImpl {

    /** Receives the answer of a billing call. */
    public interface Listener<T> {
        void onSuccess(T result);

        void onError(Throwable throwable);
    }

    /** The SKUs on sale, per application. */
    private static final Map<Context, List<SkuDetails>> CATALOGUE = new WeakHashMap<>();

    private final Context context;
    private boolean connected;

    public RxBillingImpl(BillingClientFactory factory) {
        this.context = factory.getContext();
    }

    /** Puts a SKU on sale for the given application. */
    public static synchronized void offer(Context context, SkuDetails skuDetails) {
        catalogue(context.getApplicationContext()).add(skuDetails);
    }

    private static synchronized List<SkuDetails> catalogue(Context app) {
        List<SkuDetails> skus = CATALOGUE.get(app);
        if (skus == null) {
            skus = new ArrayList<>();
            CATALOGUE.put(app, skus);
        }
        return skus;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    /** Answers the SKUs of the given type ("subs" or "inapp") on sale among the given ids. */
    public void getSkuDetails(String type, List<String> skuIds, Listener<List<SkuDetails>> listener) {
        if (!connected) {
            listener.onError(new IllegalStateException("Billing service is not connected"));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        synchronized (RxBillingImpl.class) {
            for (SkuDetails sku : catalogue(context)) {
                if (sku.getType().equals(type) && skuIds.contains(sku.getSku())) {
                    found.add(sku);
                }
            }
        }
        listener.onSuccess(found);
    }
}
