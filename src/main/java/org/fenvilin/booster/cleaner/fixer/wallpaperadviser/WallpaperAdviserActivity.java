/*
 * Displays the device screen resolution as width, "x", height, and opens a web search in the
 * browser for wallpapers of that size when the search button is tapped. Devices on API 18 or lower
 * use Screen's widthPx and heightPx, while newer ones use its real width and height text. The
 * label is refreshed in every onResume, and button taps are debounced.
 */
package org.fenvilin.booster.cleaner.fixer.wallpaperadviser;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.dinfo.Screen;

public class WallpaperAdviserActivity extends AppCompatActivity implements View.OnClickListener {
    Screen screen;
    Button searchButton;
    private long mLastClickTime = 0;
    /**
     * Pieces of the query and label: a 1080 by 1920 screen gives "1080x1920" on screen and
     * "1080x1920 Wallpapers" as the search text.
     */
    private String wall = " Wallpapers", separator = "x";

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted tap are dropped: accepted at 5000 ms, a tap at
        // 5600 is ignored and one at 6100 passes, since only accepted taps update mLastClickTime.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {

            case R.id.btn_get_search_wa:

                // Picks the same size source as showScreenMetrics, so the searched size matches
                // the label.
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.google.com/search?q=" + Integer.toString(screen.widthPx()) + separator
                                    + Integer.toString(screen.heightPx()) + wall));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.google.com/search?q=" + screen.realWidthPxText(this) + separator
                                    + screen.realHeightPxText(this) + wall));
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_wallpaper_adviser);

        // The Screen helper must exist before onResume, which reads it through showScreenMetrics.
        screen = new Screen(this);
        searchButton = findViewById(R.id.btn_get_search_wa);
        searchButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        showScreenMetrics();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like the back button.
        super.onBackPressed();
        return true;
    }

    /*Экран разрешения*/
    public void showScreenMetrics() {
        // API 18 and lower take the plain integer sizes converted to text; later versions use the
        // text that Screen builds from the real display size.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            TextView textScreen = findViewById(R.id.txt_screen_width_wa);
            textScreen.setText(Integer.toString(screen.widthPx()) + separator + Integer.toString(screen.heightPx()));
        } else {
            TextView textScreen = findViewById(R.id.txt_screen_width_wa);
            textScreen.setText(screen.realWidthPxText(this) + separator + screen.realHeightPxText(this));
        }
    }
}
