// Stand-in for RxBilling's BillingClientFactory (com.gen.rxbilling, not served): not the original
// library. It hands the application context to the client that queries the billing service.
package com.gen.rxbilling.connection;

import android.content.Context;

public class BillingClientFactory {
    private final Context context;

    public BillingClientFactory(Context context, RepeatConnectionTransformer transformer) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
