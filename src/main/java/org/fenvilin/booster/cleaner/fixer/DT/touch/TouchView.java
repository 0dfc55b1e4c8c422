package org.fenvilin.booster.cleaner.fixer.DT.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a circle under each finger that touches the screen.
 */
public class TouchView extends View {
    private final List<PointF> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    /** Takes the fingers still down after the event; a finger that is lifting is left out. */
    public void show(MotionEvent event) {
        // Rebuilt from every event, so the list always mirrors the fingers of the latest event.
        points.clear();
        int action = event.getActionMasked();
        // UP or CANCEL means the last finger left or the gesture was cancelled, which leaves no
        // points.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                // A POINTER_UP event still carries the lifting finger at getActionIndex().
                if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                    continue;
                }
                points.add(new PointF(event.getX(i), event.getY(i)));
            }
        }
        invalidate();
    }

    public int getFingerCount() {
        return points.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 40 dp radius in pixels, for example 120 px at density 3.
        float radius = 40 * getResources().getDisplayMetrics().density;
        for (PointF point : points) {
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }
}
