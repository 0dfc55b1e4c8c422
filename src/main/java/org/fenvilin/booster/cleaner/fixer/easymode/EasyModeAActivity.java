package org.fenvilin.booster.cleaner.fixer.easymode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Easy mode: big tiles on three swipeable pages.
 */
public class EasyModeAActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_mode_a);

        // The three pages are built once and handed out by index. getItem is only asked for
        // positions from 0 to getCount() - 1, so the index stays inside the array.
        final Fragment[] pages = {new fragmentEasymodeA(), new fragmentEasymodeB(), new fragmentEasymodeC()};
        ViewPager viewPager = findViewById(R.id.pager_easymode);
        // With this behavior only the page on screen is resumed; the pages beside it stop at
        // started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
