/*
 * Stand-in for cn.fanrunqi.waveprogress.WaveProgressView (not served by any registry): not the
 * original library. Written from its callers: a round view filled with a moving wave up to the
 * current level, with the caller's text in the middle.
 */
package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int maxProgress = 100;
    private int current;
    private String text = "";
    private float waveHeight = 8;
    private float waveLength = 130;
    private float waveSpeed = 10;
    private float offset;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#4FC3F7"));
        backPaint.setColor(Color.parseColor("#E0E0E0"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrent(int current, String text) {
        this.current = current;
        this.text = text;
        invalidate();
    }

    /** Wave height and length in pixels. */
    public void setWave(float height, float length) {
        this.waveHeight = height;
        this.waveLength = length;
        invalidate();
    }

    public void setText(String color, int size) {
        textPaint.setColor(Color.parseColor(color));
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setWaveColor(String color) {
        wavePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** Pixels the wave moves per frame. */
    public void setmWaveSpeed(int speed) {
        this.waveSpeed = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius, backPaint);

        float level = maxProgress > 0 ? Math.max(0, Math.min(current, maxProgress)) / (float) maxProgress : 0;
        float top = h - level * h;
        path.reset();
        path.moveTo(-waveLength + offset % waveLength, top);
        for (float x = -waveLength + offset % waveLength; x < w; x += waveLength) {
            path.rQuadTo(waveLength / 4, -waveHeight, waveLength / 2, 0);
            path.rQuadTo(waveLength / 4, waveHeight, waveLength / 2, 0);
        }
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.save();
        Path circle = new Path();
        circle.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        if (level > 0) {
            canvas.drawPath(path, wavePaint);
        }
        canvas.restore();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2, textPaint);

        offset += waveSpeed;
        postInvalidateDelayed(40);
    }
}
