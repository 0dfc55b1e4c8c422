package org.fenvilin.booster.cleaner.fixer.dinfo;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size in pixels: the usable area from the display metrics, or the real size of the whole
 * display (system bars included).
 */
public class Screen {
    private final DisplayMetrics metrics;

    public Screen(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int widthPx() {
        return metrics.widthPixels;
    }

    public int heightPx() {
        return metrics.heightPixels;
    }

    public String realWidthPxText(Context context) {
        return Integer.toString(realSize(context).x);
    }

    public String realHeightPxText(Context context) {
        return Integer.toString(realSize(context).y);
    }

    /**
     * This is the size of the whole display, system bars included, so it can exceed widthPx and
     * heightPx. Each call asks the window manager again.
     */
    private Point realSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
