/*
 * Connects TutorialActivity's annotated fields and click methods to views found under a root view,
 * and undoes that on unbind. The constructor looks up each required view, stores it in the
 * activity's fields, and wires Start and Next to onStartClicked and onNextClicked through
 * debouncing listeners. It keeps its own references to those two buttons so unbind can detach
 * their listeners later.
 */
package org.fenvilin.booster.cleaner.fixer.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.fenvilin.booster.cleaner.fixer.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View btnStartView;

  private View btnNextView;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onStartClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", TextView.class);
    btnStartView = view;
    // The debouncing listener guards against a quick double tap running the handler twice and
    // advancing the tutorial two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
    target.loadingPager1 = Utils.findRequiredViewAsType(source, R.id.loadingPage1, "field 'loadingPager1'", ImageView.class);
    target.loadingPager2 = Utils.findRequiredViewAsType(source, R.id.loadingPage2, "field 'loadingPager2'", ImageView.class);
    target.loadingPager3 = Utils.findRequiredViewAsType(source, R.id.loadingPage3, "field 'loadingPager3'", ImageView.class);
    target.loadingPager4 = Utils.findRequiredViewAsType(source, R.id.loadingPage4, "field 'loadingPager4'", ImageView.class);
    target.loadingPager5 = Utils.findRequiredViewAsType(source, R.id.loadingPage5, "field 'loadingPager5'", ImageView.class);
    target.loadingPager6 = Utils.findRequiredViewAsType(source, R.id.loadingPage6, "field 'loadingPager6'", ImageView.class);
    // Next has no field in the activity, only a click method, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.loadingPager1 = null;
    target.loadingPager2 = null;
    target.loadingPager3 = null;
    target.loadingPager4 = null;
    target.loadingPager5 = null;
    target.loadingPager6 = null;

    // Removing the listeners stops the views from holding the activity through the click handlers.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
