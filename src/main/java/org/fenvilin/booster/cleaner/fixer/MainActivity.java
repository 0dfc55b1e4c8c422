package org.fenvilin.booster.cleaner.fixer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home: a pager over the home pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<Fragment> pages = new ArrayList<>();
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), pages));
    }

    static class HomePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> pages;

        HomePagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
