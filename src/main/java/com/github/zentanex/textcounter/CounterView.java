package com.github.zentanex.textcounter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * A TextView that counts from a start value to an end value, one increment every time interval
 * (milliseconds), showing each value between its prefix and suffix. Set up in code, then start().
 */
public class CounterView extends AppCompatTextView {

    /**
     * Format types for setType. Any value other than INTEGER or DECIMAL formats as BOTH.
     */
    public static final int INTEGER = 0;
    public static final int DECIMAL = 1;
    /** Whole values without decimals, others with up to two. */
    public static final int BOTH = 2;

    private String prefix = "";
    private String suffix = "";
    private float startValue;
    private float endValue;
    /**
     * By default the count goes up by 1 every 5 ms.
     */
    private float incrementValue = 1f;
    private long timeInterval = 5;
    /**
     * Matches INTEGER until setType is called.
     */
    private DecimalFormat format = new DecimalFormat("0");
    private Counter counter;

    public CounterView(Context context) {
        super(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setIncrement(float incrementValue) {
        this.incrementValue = incrementValue;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /** INTEGER, DECIMAL or BOTH. */
    public void setType(int type) {
        format = new DecimalFormat(type == INTEGER ? "0" : type == DECIMAL ? "0.00" : "0.##");
    }

    /** Shows the value as the type says, between prefix and suffix. */
    public void setCurrentTextValue(float value) {
        setText(prefix + format.format(value) + suffix);
    }

    /** Counts from the start value to the end value, restarting a count that is running. */
    public void start() {
        // Drops any pending post of the previous counter, so only the new counter updates the
        // text.
        removeCallbacks(counter);
        // Set the start, end, interval and increment before calling start(), because they are
        // handed over here.
        counter = new Counter(this, startValue, endValue, timeInterval, incrementValue);
        post(counter);
    }
}
