package com.github.zentanex.textcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The count-up text counts from start to end and ends exactly on the end value. */
@RunWith(RobolectricTestRunner.class)
public class CounterViewTest {

    private CounterView counter(float start, float end, float step, int type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CounterView view = new CounterView(activity);
        activity.setContentView(view);
        view.setPrefix("$");
        view.setSuffix(" GB");
        view.setStartValue(start);
        view.setEndValue(end);
        view.setIncrement(step);
        // Each 100 ms tick moves the value by one step.
        view.setTimeInterval(100);
        view.setType(type);
        return view;
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countsUpAndEndsExactlyOnEnd() {
        CounterView view = counter(0, 10, 3, CounterView.INTEGER);
        view.start();
        // The first update runs at once and shows the start value.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$0 GB", view.getText().toString());
        // One 100 ms tick adds the step of 3.
        run(100);
        assertEquals("$3 GB", view.getText().toString());
        // Steps of 3 go 0, 3, 6, 9, and the next would pass 10, so the count stops on the end
        // value exactly.
        run(1000);
        assertEquals("$10 GB", view.getText().toString());
    }

    @Test
    public void countsDownWithDecimals() {
        // A negative step counts down: 2, 1, and then 0 would pass 0.5, so the count ends on 0.50.
        CounterView view = counter(2, 0.5f, -1, CounterView.DECIMAL);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$2.00 GB", view.getText().toString());
        run(1000);
        assertEquals("$0.50 GB", view.getText().toString());
        // With BOTH, a whole value shows without decimals.
        view.setType(CounterView.BOTH);
        view.setCurrentTextValue(4);
        assertEquals("$4 GB", view.getText().toString());
    }

    @Test
    public void zeroStepShowsEndAtOnce() {
        // A step of 0 would never reach the end, so the end value shows at once.
        CounterView view = counter(0, 7, 0, CounterView.INTEGER);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$7 GB", view.getText().toString());
    }
}
