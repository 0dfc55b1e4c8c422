/*
 * Binds PurchaseActivity's widget fields and click handlers to views found under a root view, and
 * releases them again. The constructor looks up fourteen widgets by id and stores them on the
 * activity. It then wires four clickable views: three share onBuyClicked, which receives the
 * tapped view, and the fourth calls onBackClicked. The clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind can succeed only
 * once per instance.
 */
package org.fenvilin.booster.cleaner.fixer.saleactivityes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.fenvilin.booster.cleaner.fixer.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity has no field of its own for
   * this view.
   */
  private View llStartView;

  private View llBasicView;

  private View llSuperView;

  private View ibBackView;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // given class; the quoted description names the field in that error.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvBasic = Utils.findRequiredViewAsType(source, R.id.tvBasic, "field 'tvBasic'", TextView.class);
    target.tvSuper = Utils.findRequiredViewAsType(source, R.id.tvSuper, "field 'tvSuper'", TextView.class);
    target.tvSuperBigPrice = Utils.findRequiredViewAsType(source, R.id.tvSuperBigPrice, "field 'tvSuperBigPrice'", TextView.class);
    target.tvSuperPerWeek = Utils.findRequiredViewAsType(source, R.id.tvSuperPerWeek, "field 'tvSuperPerWeek'", TextView.class);
    target.tvBasicPerWeek = Utils.findRequiredViewAsType(source, R.id.tvBasicPerWeek, "field 'tvBasicPerWeek'", TextView.class);
    target.tvStartBigPrice = Utils.findRequiredViewAsType(source, R.id.tvStartBigPrice, "field 'tvStartBigPrice'", TextView.class);
    target.tvBasicBigPrice = Utils.findRequiredViewAsType(source, R.id.tvBasicBigPrice, "field 'tvBasicBigPrice'", TextView.class);
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.purchaseDesr = Utils.findRequiredViewAsType(source, R.id.purchaseDesr, "field 'purchaseDesr'", TextView.class);
    target.weekDescr = Utils.findRequiredViewAsType(source, R.id.weekDescr, "field 'weekDescr'", TextView.class);
    target.monthDescr = Utils.findRequiredViewAsType(source, R.id.monthDescr, "field 'monthDescr'", TextView.class);
    target.yearDescr = Utils.findRequiredViewAsType(source, R.id.yearDescr, "field 'yearDescr'", TextView.class);
    // Only the click handler is bound for this id, so the view is looked up without a type check.
    view = Utils.findRequiredView(source, R.id.llStart, "method 'onBuyClicked'");
    llStartView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onBuyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through so that one handler can serve llStart, llBasic and
        // llSuper alike.
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBasic, "method 'onBuyClicked'");
    llBasicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSuper, "method 'onBuyClicked'");
    llSuperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onBackClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes any second unbind call fail with the exception below
    // instead of nulling the fields again.
    PurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;
    target.tvBasic = null;
    target.tvSuper = null;
    target.tvSuperBigPrice = null;
    target.tvSuperPerWeek = null;
    target.tvBasicPerWeek = null;
    target.tvStartBigPrice = null;
    target.tvBasicBigPrice = null;
    target.flProgressBar = null;
    target.flRoot = null;
    target.purchaseDesr = null;
    target.weekDescr = null;
    target.monthDescr = null;
    target.yearDescr = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    llStartView.setOnClickListener(null);
    llStartView = null;
    llBasicView.setOnClickListener(null);
    llBasicView = null;
    llSuperView.setOnClickListener(null);
    llSuperView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
