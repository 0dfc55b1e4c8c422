/*
 * Stand-in for android-snowfall's SnowfallView (com.jetradarmobile.snowfall): not the original
 * library. A view that draws white flakes falling down its area, each at its own speed and size.
 */
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowfallView extends View {

    private static final int FLAKES = 40;
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private final float[] radius = new float[FLAKES];
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SnowfallView(Context context, AttributeSet attrs) {
        // The real view reads its snowfall XML attributes; this stub ignores them and uses fixed
        // flake values.
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < FLAKES; i++) {
            reset(i, w, random.nextInt(Math.max(h, 1)));
        }
    }

    private void reset(int i, int width, float top) {
        x[i] = random.nextInt(Math.max(width, 1));
        y[i] = top;
        speed[i] = 2 + random.nextInt(6);
        radius[i] = 2 + random.nextInt(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
            y[i] += speed[i];
            if (y[i] - radius[i] > getHeight()) {
                reset(i, getWidth(), -radius[i]);
            }
        }
        postInvalidateOnAnimation();
    }
}
