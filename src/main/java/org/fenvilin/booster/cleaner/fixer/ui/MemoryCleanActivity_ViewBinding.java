/*
 * Connects MemoryCleanActivity's clear button to its onClickClear handler through ButterKnife, and
 * removes that connection on unbind. If the button is missing from the source view,
 * findRequiredView throws instead of returning null.
 */
package org.fenvilin.booster.cleaner.fixer.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.fenvilin.booster.cleaner.fixer.R;

public class MemoryCleanActivity_ViewBinding implements Unbinder {
    private MemoryCleanActivity target;
    private View view2131755698;

    @UiThread
    public MemoryCleanActivity_ViewBinding(MemoryCleanActivity target) {
        // When only the activity is given, its window's decor view is the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemoryCleanActivity_ViewBinding(final MemoryCleanActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.clear_interstell_ball, "method 'onClickClear'");
        this.view2131755698 = view;
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // handled, so rapid taps call onClickClear once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first call clears target, so a second unbind call throws here.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the listener stops the view from keeping the activity reachable through the
        // anonymous listener after unbinding.
        this.view2131755698.setOnClickListener(null);
        this.view2131755698 = null;
    }
}
