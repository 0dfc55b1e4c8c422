/*
 * Stand-in for ldoublem's com.ldoublem.ringPregressLibrary.RingProgress (RingProgress library,
 * not served by any registry): not the original library. Concentric arcs, the outermost ring
 * first; each fills its share of the sweep angle up to its progress over the given time, labelled
 * with its name and value. A touch on a ring is reported to the OnSelectRing.
 */
package com.ldoublem.ringPregressLibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RingProgress extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<Ring> rings = new ArrayList<>();
    private int sweepAngle = 360;
    private boolean drawBg;
    private int bgColor;
    private boolean drawBgShadow;
    private int bgShadowColor;
    private float animated;
    private OnSelectRing onSelectRing;

    public RingProgress(Context context) {
        this(context, null);
    }

    public RingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void setDrawBg(boolean drawBg, int color) {
        this.drawBg = drawBg;
        this.bgColor = color;
        invalidate();
    }

    public void setDrawBgShadow(boolean drawBgShadow, int color) {
        this.drawBgShadow = drawBgShadow;
        this.bgShadowColor = color;
        invalidate();
    }

    public void setCorner(boolean corner) {
        arcPaint.setStrokeCap(corner ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void setOnSelectRing(OnSelectRing onSelectRing) {
        this.onSelectRing = onSelectRing;
    }

    /** Shows the rings and fills them from 0 to their progress in the given milliseconds. */
    public void setData(List<Ring> rings, int durationMillis) {
        this.rings = new ArrayList<>(rings);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animated = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float ringWidth() {
        return Math.min(getWidth(), getHeight()) / 2f / (rings.size() * 1.5f + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rings.isEmpty()) {
            return;
        }
        float width = ringWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float start = -90;
        arcPaint.setStrokeWidth(width);
        textPaint.setTextSize(width * 0.6f);
        for (int i = 0; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            float r = Math.min(cx, cy) - width * (1 + 1.5f * i);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            if (drawBg) {
                arcPaint.setColor(bgColor);
                if (drawBgShadow) {
                    arcPaint.setShadowLayer(width / 3, 0, 0, bgShadowColor);
                }
                canvas.drawArc(oval, start, sweepAngle, false, arcPaint);
                arcPaint.clearShadowLayer();
            }
            arcPaint.setColor(ring.color);
            canvas.drawArc(oval, start, sweepAngle * ring.progress / 100f * animated, false, arcPaint);
            textPaint.setColor(ring.color);
            canvas.drawText(ring.name + " " + ring.value, cx - width / 2, cy - r + width / 3, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || onSelectRing == null || rings.isEmpty()) {
            return true;
        }
        float width = ringWidth();
        double distance = Math.hypot(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
        for (int i = 0; i < rings.size(); i++) {
            float r = Math.min(getWidth(), getHeight()) / 2f - width * (1 + 1.5f * i);
            if (Math.abs(distance - r) <= width / 2) {
                onSelectRing.Selected(rings.get(i));
                break;
            }
        }
        return true;
    }
}
