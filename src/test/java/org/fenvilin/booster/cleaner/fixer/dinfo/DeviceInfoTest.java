package org.fenvilin.booster.cleaner.fixer.dinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import org.fenvilin.booster.cleaner.fixer.Host;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.wallpaperadviser.WallpaperAdviserActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Device info and the wallpaper adviser, on a 720 x 1280 px screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoTest {

    @Test
    public void deviceInfoShowsModelAndroidScreenRamAndStorage() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3_000_000_000L;
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        DInfoActivity info = Host.start(new Intent(Host.app(), DInfoActivity.class));
        // Positions are fixed: index 1 is skipped, so reordering the layout's texts breaks these
        // checks.
        List<String> texts = Host.texts(info.findViewById(android.R.id.content));
        assertEquals("Model: " + Build.MODEL, texts.get(0));
        assertEquals("Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")", texts.get(2));
        // 360 dp × 2 = 720 px and 640 dp × 2 = 1280 px at xhdpi.
        assertEquals("Screen: 720 x 1280 px", texts.get(3));
        // 3,000,000,000 bytes are shown in decimal gigabytes to two places: 3.00 GB.
        assertEquals("Total RAM: 3.00 GB", texts.get(4));
        // The storage figure varies, so only its prefix is checked.
        assertTrue(texts.get(5), texts.get(5).startsWith("Storage: "));
    }

    @Test
    public void wallpaperAdviserShowsTheSizeAndSearchesForIt() {
        WallpaperAdviserActivity adviser = Host.start(new Intent(Host.app(), WallpaperAdviserActivity.class));
        assertEquals("720x1280", ((TextView) adviser.findViewById(R.id.txt_screen_width_wa)).getText().toString());

        // The tap comes only after 1.1 s of the looper's clock has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        adviser.findViewById(R.id.btn_get_search_wa).performClick();
        Intent search = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The query carries a raw space; the data string is compared as built, not URL-encoded.
        assertEquals("https://www.google.com/search?q=720x1280 Wallpapers", search.getData().toString());
    }
}
