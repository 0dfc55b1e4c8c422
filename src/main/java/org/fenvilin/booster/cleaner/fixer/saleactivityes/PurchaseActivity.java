package org.fenvilin.booster.cleaner.fixer.saleactivityes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.flow.RxBillingFlow;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingPresenter;
import org.fenvilin.booster.cleaner.fixer.model.User;

/**
 * The three plans (start: a week, basic: a month, super: a year) as one-time purchases, priced and
 * bought through BillingPresenter.
 */
public class PurchaseActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    /**
     * These ids must match the product ids set up in Google Play. The price map and onPaySuccess
     * both compare against these strings.
     */
    static final String START_SKU = "purchase_start";
    static final String BASIC_SKU = "purchase_basic";
    static final String SUPER_SKU = "purchase_super";

    @BindView(R.id.tvStart)
    protected TextView tvStart;
    @BindView(R.id.tvBasic)
    protected TextView tvBasic;
    @BindView(R.id.tvSuper)
    protected TextView tvSuper;
    @BindView(R.id.tvSuperBigPrice)
    protected TextView tvSuperBigPrice;
    @BindView(R.id.tvSuperPerWeek)
    protected TextView tvSuperPerWeek;
    @BindView(R.id.tvBasicPerWeek)
    protected TextView tvBasicPerWeek;
    @BindView(R.id.tvStartBigPrice)
    protected TextView tvStartBigPrice;
    @BindView(R.id.tvBasicBigPrice)
    protected TextView tvBasicBigPrice;
    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;
    @BindView(R.id.purchaseDesr)
    protected TextView purchaseDesr;
    @BindView(R.id.weekDescr)
    protected TextView weekDescr;
    @BindView(R.id.monthDescr)
    protected TextView monthDescr;
    @BindView(R.id.yearDescr)
    protected TextView yearDescr;

    private BillingPresenter billingPresenter;
    /**
     * Keyed by SKU id and filled only in onGetPurchaseSku, so it stays empty until prices arrive.
     */
    private final Map<String, SkuDetails> skus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        // Binding must come after setContentView, since it looks up views in the inflated layout.
        ButterKnife.bind(this);

        billingPresenter =
            new BillingPresenter(this, new RxBillingImpl(
                new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer())),
                new RxBillingFlow(getApplicationContext(),
                    new BillingServiceFactory(this, new RepeatConnectionTransformer())));
        // The presenter's onCreate runs before any SKU request; onDestroy is its pair.
        billingPresenter.onCreate();
        billingPresenter.loadPurchaseSku(Arrays.asList(START_SKU, BASIC_SKU, SUPER_SKU));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of the billing screen is passed on to the presenter, which then reports
        // success or failure through the BillingView callbacks.
        billingPresenter.handleBillingResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        billingPresenter.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.llStart, R.id.llBasic, R.id.llSuper})
    protected void onBuyClicked(View view) {
        String sku;
        switch (view.getId()) {
            case R.id.llStart:
                sku = START_SKU;
                break;
            case R.id.llBasic:
                sku = BASIC_SKU;
                break;
            // Any other id, which here means llSuper, buys the super plan.
            default:
                sku = SUPER_SKU;
                break;
        }
        // Before its price has loaded a plan cannot be bought.
        if (skus.containsKey(sku)) {
            billingPresenter.buy(skus.get(sku), this);
        }
    }

    @OnClick(R.id.ibBack)
    protected void onBackClicked() {
        finish();
    }

    @Override
    public void onGetSubscribeSku(List<SkuDetails> subscriptionsSkus) {

    }

    @Override
    public void onGetPurchaseSku(List<SkuDetails> oneTimeSkus) {
        // The spinner is hidden once the list arrives, even if it is empty.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetail : oneTimeSkus) {
            skus.put(skuDetail.getSku(), skuDetail);
            // Micros are millionths of the currency unit, e.g. 4,990,000 gives 4.99.
            float price = skuDetail.getPriceAmountMicros() / 1000000f;
            // The currency code is lowercased and prefixed with a space, e.g. "USD" becomes "
            // usd".
            String currency = " " + skuDetail.getPriceCurrencyCode().toLowerCase();
            String weekly = currency + " " + getString(R.string.weekly);
            if (START_SKU.equals(skuDetail.getSku())) {
                // %.2f follows the default locale, so the decimal mark may be a comma.
                tvStartBigPrice.setText(String.format("%.2f", price) + currency);
            } else if (BASIC_SKU.equals(skuDetail.getSku())) {
                tvBasicBigPrice.setText(String.format("%.2f", price) + currency);
                // The monthly price is spread over weeks as twelve months per 52 weeks, e.g. 4.99
                // × 12 / 52 ≈ 1.15.
                tvBasicPerWeek.setText(String.format("%.2f", price * 12 / 52) + weekly);
            } else if (SUPER_SKU.equals(skuDetail.getSku())) {
                tvSuperBigPrice.setText(String.format("%.2f", price) + currency);
                // The yearly price is spread over 52 weeks, e.g. 20.99 / 52 ≈ 0.40.
                tvSuperPerWeek.setText(String.format("%.2f", price / 52) + weekly);
            }
        }
    }

    @Override
    public void onBuyLoadSuccess() {

    }

    @Override
    public void onErrorBilling(Throwable throwable) {
        // Every billing error shows the same internet message.
        Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPayFailed(String oneTimePurchaseSku) {

    }

    @Override
    public void onPaySuccess(String onetimePurchase) {
        // Marks the bought plan on the current user, saves and closes. An unknown SKU still saves
        // the user and closes the screen.
        User user = App.getCurrentUser();
        if (START_SKU.equals(onetimePurchase)) {
            user.setStartBuy(true);
        } else if (BASIC_SKU.equals(onetimePurchase)) {
            user.setBasicBuy(true);
        } else if (SUPER_SKU.equals(onetimePurchase)) {
            user.setSuperBuy(true);
        }
        user.save();
        finish();
    }
}
