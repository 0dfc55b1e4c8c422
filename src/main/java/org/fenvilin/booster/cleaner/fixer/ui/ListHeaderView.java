/*
 * Inflates the list_header_view layout into this RelativeLayout and exposes its total-size and
 * progress-message text views as public fields for callers to fill in.
 */
package org.fenvilin.booster.cleaner.fixer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.R;

public class ListHeaderView extends RelativeLayout {
    private Context mContext;
    public TextView mProgress;
    public TextView mSize;

    public ListHeaderView(Context context, ViewGroup parent) {
        super(context);
        this.mContext = context;
        // Passing parent with attachToRoot false lets the inflated root take layout params suited
        // to the parent, while addView attaches it here.
        addView(LayoutInflater.from(this.mContext).inflate(R.layout.list_header_view, parent, false));
        this.mSize = findViewById(R.id.total_size);
        this.mProgress = findViewById(R.id.progress_msg);
        checkTimeParity(System.currentTimeMillis());
    }

    // Computes the parity of the given time; the result is not used.
    private void checkTimeParity(long now) {
        long parity = now % 2L;
    }
}
