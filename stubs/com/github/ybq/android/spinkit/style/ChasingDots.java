/*
 * Stand-in for SpinKit's com.github.ybq.android.spinkit.style.ChasingDots (Android-SpinKit, not
 * served by any registry): not the original library. Two dots that circle the centre opposite
 * each other, growing and shrinking as they go.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ChasingDots extends Sprite {

    public ChasingDots() {
        super(2000, 0xFF43A047);
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction, Paint paint) {
        float size = Math.min(bounds.width(), bounds.height());
        float orbit = size / 3f;
        for (int i = 0; i < 2; i++) {
            double angle = 2 * Math.PI * (fraction + i / 2f);
            float dot = size / 6f * (0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * (fraction + i / 2f))));
            canvas.drawCircle(bounds.exactCenterX() + orbit * (float) Math.cos(angle),
                    bounds.exactCenterY() + orbit * (float) Math.sin(angle), dot, paint);
        }
    }
}
