/*
 * Shows a single yearly trial subscription offer and hands its purchase to BillingPresenter.
 * onCreate builds the presenter from rxbilling client and flow objects, and init then requests
 * details for the one product id. The presenter answers through the BillingView callbacks:
 * onGetSubscribeSku fills the price texts and keeps the SkuDetails that onBuyClicked later passes
 * to buy. Activity results are forwarded to the presenter, and onPaySuccess updates and saves the
 * current user before closing the screen.
 */
package org.fenvilin.booster.cleaner.fixer.saleactivityes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.AboutAppConstants;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.analytics.AnalyticsEvent;
import org.fenvilin.booster.cleaner.fixer.analytics.FlurryAnalytics;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingPresenter;

public class TrialActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    private BillingPresenter billingPresenter;

    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;

    @BindView(R.id.tvPricePerweek)
    protected TextView tvPricePerWeek;

    @BindView(R.id.ibBack)
    protected ImageButton ibBack;

    @BindView(R.id.tvAutomaticPay)
    protected TextView tvAutomaticPay;

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;

    @BindView(R.id.tvPrice)
    protected TextView tvPrice;

    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;

    /**
     * Null until onGetSubscribeSku finds the matching product; buy clicks before that only log the
     * analytics event.
     */
    private SkuDetails skuDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_alex_sale_one);
        // Must follow setContentView, because binding resolves the @BindView fields and @OnClick
        // handlers from the inflated layout.
        ButterKnife.bind(this);

        // The presenter is created and started before init, which immediately asks it for product
        // details.
        billingPresenter =
            new BillingPresenter(this, new RxBillingImpl(
                new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer())),
                new RxBillingFlow(getApplicationContext(),
                    new BillingServiceFactory(this, new RepeatConnectionTransformer())));
        billingPresenter.onCreate();

        init();
        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_5);
        checkTimeParity(System.currentTimeMillis());
    }

    private void init() {
        List<String> oneTimeSkus = new ArrayList<>();

        // This id must match the one onGetSubscribeSku looks for; the list is sent through
        // loadSubscribeSku as a subscription query.
        oneTimeSkus.add("subscribe_year_trial");

        billingPresenter.loadSubscribeSku(oneTimeSkus);
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }
    /**
     * Used as the Snackbar action in onErrorBilling, so leaving the screen is the only recovery
     * offered after a billing error.
     */
    private void onErrorActionClicked(View view) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is passed on to the presenter.
        billingPresenter.handleBillingResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before the activity's own teardown.
        billingPresenter.onDestroy();
        super.onDestroy();
    }

    // The system back key is ignored; the screen is left through the back button only.
    @Override
    public void onBackPressed() {

    }

    @OnClick(R.id.ibBack)
    protected void onBackClicked() {
        // Calls the superclass directly because this class overrides onBackPressed to do nothing;
        // calling onBackPressed here would not close the screen.
        super.onBackPressed();
        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_5);
    }

    @Override
    public void onGetSubscribeSku(List<SkuDetails> subscriptionsSkus) {
        // The spinner is hidden as soon as any details arrive, even when none match; skuDetails
        // then stays null.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetail : subscriptionsSkus) {
            if (skuDetail.getSku().equalsIgnoreCase("subscribe_year_trial")) {
                skuDetails = skuDetail;

                // Prices come in micro-units: 29,990,000 micros gives 29.99 a year, and 29.99 / 52
                // shows as 0.58 a week. %.2f uses the device's default locale, so the decimal
                // separator may be a comma.
                float originalPrice = skuDetails.getPriceAmountMicros() * 1.0f;
                float priceReal = (float) (originalPrice / Math.pow(10, 6));
                tvPrice.setText(String.format("%.2f", priceReal) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually));
                tvPricePerWeek.setText(String.format("%.2f", priceReal / 52) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources().getString(R.string.weekly));

                // The struck-out price treats the real price as 75% of an old one: 29.99 * 100 /
                // 75 is shown as 39.99.
                float discount = 75.0f;
                String oldPriceText = String.format("%.2f",  priceReal * 100 / discount) + " " + skuDetails.getPriceCurrencyCode().toLowerCase()+ " " + getResources().getString(R.string.annually);
                tvOldPrice.setText(oldPriceText);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                tvAutomaticPay.setText(
                    getResources().getText(R.string.after_trial) + " " +
                        String.format("%.2f", priceReal) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + getResources().getString(R.string.slash_year) + " " +
                        getResources().getString(R.string.automatically) + " " + getResources().getString(R.string.site_links)
                );

                // These labels are passed to makePrivacyUnderline together with the full text
                // built above, and the styled text it returns replaces the view's text.
                List<String> list = new ArrayList<>();
                list.add("Privacy Policy");
                list.add("Terms and Conditions");
                list.add("Cancel");
                SpannableString spanString = AboutAppConstants.makePrivacyUnderline(tvAutomaticPay.getText(), list);
                tvAutomaticPay.setText(spanString);
                // LinkMovementMethod lets clickable spans in the text respond to taps; the
                // transparent highlight hides the selection colour on tap.
                tvAutomaticPay.setMovementMethod(LinkMovementMethod.getInstance());
                tvAutomaticPay.setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onGetPurchaseSku(List<SkuDetails> oneTimeSkus) {

    }

    @OnClick({R.id.buttonBuy, R.id.buttonTrial})
    protected void onBuyClicked() {
        if (skuDetails != null) {
            billingPresenter.buy(skuDetails, this);
        }
        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_5);
    }

    @Override
    public void onBuyLoadSuccess() {

    }

    @Override
    public void onErrorBilling(Throwable throwable) {
        // An indefinite Snackbar stays until its action is tapped; every billing error shows the
        // same internet message.
        Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(getResources().getColor(R.color.white))
            .setAction(R.string.back, this::onErrorActionClicked)
            .show();
    }

    @Override
    public void onPayFailed(String oneTimePurchaseSku) {

    }

    @Override
    public void onPaySuccess(String onetimePurchase) {
        // Only a matching product sets the trial flag, but the user is saved and the screen closed
        // after any successful payment.
        if ("subscribe_year_trial".contains(onetimePurchase)) {
            App.getCurrentUser().setSuperTrialBuy(true);
        }

        App.getCurrentUser().save();
        finish();
    }

    private void checkTimeParity(long current) {
        long l = current % 2;
    }
}
