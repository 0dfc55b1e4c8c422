package org.fenvilin.booster.cleaner.fixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.activity.SupportActivity;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.model.User;
import org.fenvilin.booster.cleaner.fixer.saleactivityes.PurchaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The boost result: free RAM, rating, get-pro card, game-booster link. */
@RunWith(RobolectricTestRunner.class)
public class BoostResultTest {

    private static AlreadyBoostedActivity start(String id) {
        Intent intent = new Intent(Host.app(), AlreadyBoostedActivity.class);
        intent.putExtra("id", id);
        return Host.start(intent);
    }

    private static String text(AlreadyBoostedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on the rating bar at the given fraction of its width, as a finger gives it. */
    private static void tap(RatingBar bar, float fraction) {
        // The x position is the left padding plus the fraction of the width inside the padding.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void ramIdShowsFreeRam() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2 GiB free shows as 2.00 GB.
        memory.availMem = 2L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        assertEquals("2.00 GB free now", text(start("RAM"), R.id.textView3));
        // Any id other than RAM shows the plain title instead of free memory.
        AlreadyBoostedActivity other = start("CD");
        assertEquals(other.getString(R.string.ab_title), text(other, R.id.textView3));
    }

    @Test
    public void highRatingOpensStoreLowOpensSupportBothCounted() {
        AlreadyBoostedActivity result = start("RAM");
        RatingBar bar = result.findViewById(R.id.ratingBar);

        // At 0.9 of the width the bar takes 5 stars, which opens the store's web page.
        tap(bar, 0.9f);
        assertEquals(5f, bar.getRating(), 0f);
        Intent store = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + Host.app().getPackageName(), store.getDataString());

        // At 0.5 the bar takes 3 stars, which opens support instead of the store.
        tap(bar, 0.5f);
        assertEquals(3f, bar.getRating(), 0f);
        assertEquals(SupportActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        User saved = new User();
        saved.load();
        // Both taps are counted and saved to the user.
        assertEquals(2, saved.getRateUsClicked());

        // A rating set from code opens nothing.
        bar.setRating(1);
        assertNull(Host.nextStarted());

        // At 6 counted clicks the rate-us row is hidden.
        App.getCurrentUser().setRateUsClicked(6);
        assertEquals(View.GONE, start("RAM").findViewById(R.id.llRateUs).getVisibility());
    }

    @Test
    public void proCardAndBannerForNonSubscriberOnly() {
        AlreadyBoostedActivity free = start("RAM");
        assertEquals(View.VISIBLE, free.findViewById(R.id.cvGetPro).getVisibility());
        // A non-subscriber gets one banner view, and a subscriber gets none.
        assertEquals(1, ((ViewGroup) free.findViewById(R.id.flBannerStartApp)).getChildCount());
        free.findViewById(R.id.btnGetPro).performClick();
        assertEquals(PurchaseActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        App.getCurrentUser().setSuperBuy(true);
        AlreadyBoostedActivity pro = start("RAM");
        assertEquals(View.GONE, pro.findViewById(R.id.cvGetPro).getVisibility());
        assertEquals(0, ((ViewGroup) pro.findViewById(R.id.flBannerStartApp)).getChildCount());
    }

    @Test
    public void gameBoosterLinkOpensStoreUntilInstalled() {
        String pkg = "com.accelerator.game.booster.lite";
        AlreadyBoostedActivity result = start("RAM");
        View link = result.findViewById(R.id.strongGameBoosterLink);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // This link uses the market scheme, unlike the web link the rating opens.
        assertEquals("market://details?id=" + pkg, Host.nextStarted().getDataString());

        PackageInfo booster = new PackageInfo();
        booster.packageName = pkg;
        shadowOf(Host.app().getPackageManager()).installPackage(booster);
        // Once the package is installed, the link becomes invisible.
        assertEquals(View.INVISIBLE, start("RAM").findViewById(R.id.strongGameBoosterLink).getVisibility());
    }
}
