package uk.co.daldarex.beerprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A glass that fills from the bottom up to progress / max.
 */
public class BeerProgressView extends View {

    private int max = 100;
    private int beerProgress = 0;
    private final Paint beerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BeerProgressView(Context context) {
        this(context, null);
    }

    public BeerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        beerPaint.setColor(Color.rgb(0xF9, 0xA8, 0x25));
        glassPaint.setColor(Color.rgb(0x90, 0xA4, 0xAE));
        glassPaint.setStyle(Paint.Style.STROKE);
        glassPaint.setStrokeWidth(4);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setBeerProgress(int beerProgress) {
        this.beerProgress = beerProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The level is clamped to 0..1, and a max of zero or less draws empty rather than dividing
        // by zero. For example, progress 30 of max 120 fills a quarter of the height.
        float level = max > 0 ? Math.min(1f, Math.max(0f, (float) beerProgress / max)) : 0f;
        // The fill is drawn before the outline so the outline stays on top of it.
        canvas.drawRect(0, h - h * level, w, h, beerPaint);
        // Inset by 2, half the 4 px stroke, so the outline is not cut off at the view's edges.
        canvas.drawRect(2, 2, w - 2, h - 2, glassPaint);
    }
}
