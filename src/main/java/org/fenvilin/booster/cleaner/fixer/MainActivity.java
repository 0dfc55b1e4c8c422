package org.fenvilin.booster.cleaner.fixer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.fragments.RepairFragment;
import org.fenvilin.booster.cleaner.fixer.fragments.ThreeFragment;
import org.fenvilin.booster.cleaner.fixer.fragments.TwoFragment;
import org.fenvilin.booster.cleaner.fixer.permission.manager.PermissionActivity;
import org.fenvilin.booster.cleaner.fixer.service.BoostService;
import org.fenvilin.booster.cleaner.fixer.tutorial.TutorialActivity;
import org.fenvilin.booster.cleaner.fixer.ui.view.SettingsActivity;

/**
 * The home: a pager over the home pages; until the user finishes the tutorial, the tutorial
 * opens in its place.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the tutorial is finished, it opens instead of the home. finish() keeps Back from
        // landing here, and the early return keeps the layout from inflating.
        if (!App.getCurrentUser().isTutorialFinished()) {
            startActivity(new Intent(this, TutorialActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        // The order of this list is the order of the pages in the pager.
        List<Fragment> pages = new ArrayList<>();
        pages.add(new RepairFragment());
        pages.add(new TwoFragment());
        pages.add(new ThreeFragment());
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), pages));

        // With auto scan on, BoostService starts every time the home is created.
        if (App.getCurrentUser().getAutoScan()) {
            startService(new Intent(this, BoostService.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_permission_manager:
                startActivity(new Intent(this, PermissionActivity.class));
                return true;
            case R.id.action_system_repair:
                // Fully qualified because that class has the same simple name as this one.
                startActivity(new Intent(this, org.fenvilin.booster.cleaner.fixer.fixsystem.pro.MainActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the visible page is resumed. The other pages are held at started.
     */
    static class HomePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> pages;

        HomePagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in onCreate. The position runs from 0 to getCount() - 1.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
