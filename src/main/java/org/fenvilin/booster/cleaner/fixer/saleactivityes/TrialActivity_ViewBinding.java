/*
 * Resolves TrialActivity's seven bound widgets from a root view, attaches debounced click
 * listeners, and unbind reverses both. The back button is both a field and a click target, so it
 * is found once and then cast. buttonBuy and buttonTrial both call onBuyClicked. Both buttons and
 * the back button are kept here only so that unbind can clear their listeners. unbind can succeed
 * only once.
 */
package org.fenvilin.booster.cleaner.fixer.saleactivityes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.fenvilin.booster.cleaner.fixer.R;

public class TrialActivity_ViewBinding implements Unbinder {
  private TrialActivity target;

  private View ibBackView;

  private View buttonBuyView;

  private View buttonTrialView;

  @UiThread
  public TrialActivity_ViewBinding(TrialActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialActivity_ViewBinding(final TrialActivity target, View source) {
    this.target = target;

    View view;
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerweek, "field 'tvPricePerWeek'", TextView.class);
    // Looked up once for both the field and the listener; the description names both, so a missing
    // id is reported against each.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'onBackClicked'");
    // castView throws if the found view is not an ImageButton.
    target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", TextView.class);
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    // Both purchase buttons route to the same argument-free handler, so the activity cannot tell
    // which one was tapped.
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buttonBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTrial, "method 'onBuyClicked'");
    buttonTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialActivity target = this.target;
    // A second call throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPrice = null;
    target.tvPricePerWeek = null;
    target.ibBack = null;
    target.tvAutomaticPay = null;
    target.flProgressBar = null;
    target.tvPrice = null;
    target.flRoot = null;

    // Clearing the listeners releases the captured activity from these views.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    buttonBuyView.setOnClickListener(null);
    buttonBuyView = null;
    buttonTrialView.setOnClickListener(null);
    buttonTrialView = null;
  }
}
