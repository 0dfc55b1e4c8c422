/*
 * Stand-in for SpinKit's com.github.ybq.android.spinkit.style.MultiplePulse (Android-SpinKit, not
 * served by any registry): not the original library. Three circles that grow from the centre and
 * fade out one after another.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class MultiplePulse extends Sprite {

    private static final int PULSES = 3;

    public MultiplePulse() {
        super(1500, 0xFF1E88E5);
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction, Paint paint) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < PULSES; i++) {
            float f = (fraction + i / (float) PULSES) % 1f;
            paint.setAlpha((int) (alpha * (1f - f)));
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * f, paint);
        }
        paint.setAlpha(alpha);
    }
}
