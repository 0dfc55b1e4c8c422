/*
 * Shows two tabs over a ViewPager once the installed-app permission data has been loaded off the
 * UI thread. onCreate finds the views, draws the action bar title in black, tints the up arrow,
 * starts PrepareApplicationsTask and then sets a MyPageAdapter sized by the TabLayout's tab count.
 * The task stores its results in static fields, and the tab fragments read them through the static
 * getters. While the task runs, a progress bar replaces the pager, and stopPreparing swaps them
 * back when the task ends.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;

public class PermissionActivity extends AppCompatActivity {

    // Member Variables
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private LinearLayout llProgressBar;
    private PrepareApplicationsTask prepareTask;

    /**
     * These are static so the fragments made by the pager can reach them without a reference to
     * this activity. PrepareApplicationsTask writes them on its background thread, and they keep
     * their values after this screen is destroyed.
     */
    public static List<ApplicationItem> myappsItemsList;
    public static List<ApplicationItem> myappsItemsListSorted;
    /**
     * Holds ten category groups built from myappsItemsList, in the fixed order set by
     * PermissionHelper.getAppListWithPermissionList, for the grid tab.
     */
    public static List<AppListWithPermission> appListWithPermissionList;


    public static List<AppListWithPermission> getAppListWithPermissionList() {
        return appListWithPermissionList;
    }


    public static List<ApplicationItem> getMyappsItemsListSorted() {
        return myappsItemsListSorted;
    }

    /**
     * The raw app list must be built first, because both the grouping and the per-app permission
     * text are derived from it. onPreExecute and onPostExecute run on the UI thread, so they are
     * the only task steps that may touch views.
     */
    class PrepareApplicationsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            myappsItemsList = PermissionHelper.getApplicationList(getApplicationContext());
            appListWithPermissionList= PermissionHelper.getAppListWithPermissionList(myappsItemsList,getApplicationContext());
            // sortTitleWithPermission fills each item in place and returns the list it was given,
            // so this field refers to the same list object as myappsItemsList.
            myappsItemsListSorted=PermissionHelper.sortTitleWithPermission(myappsItemsList,getApplicationContext());
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startPreparing();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            stopPreparing();
        }
    }

    /**
     * Runs after the views are found in onCreate because execute() calls onPreExecute at once on
     * this thread. That step reaches progressBar, llProgressBar and viewPager, which would still
     * be null if called earlier.
     */
    private void initAsyncTask() {
        prepareTask = new PrepareApplicationsTask();
        prepareTask.execute();
    }

    /**
     * Tints the spinner's indeterminate drawable with the small progress bar colour. It then hides
     * the pager so the tabs stay out of sight until the lists are filled.
     */
    private void startPreparing() {
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.progressBarSmall),
                        PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        llProgressBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }

    private void stopPreparing() {
        progressBar.setVisibility(View.GONE);
        llProgressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs read the static lists as their views are made, so they are restored only while
        // the lists are filled; a new process makes them again once the task below has run.
        super.onCreate(myappsItemsListSorted == null ? null : savedInstanceState);
        setContentView(R.layout.activity_permission);
        progressBar = findViewById(R.id.progBarTest);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tablayout);
        llProgressBar = findViewById(R.id.llProgressBar);
        // Assumes the theme gives this activity an action bar; without one, getSupportActionBar
        // returns null and this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Re-wraps the current title in a span covering its full length so it is drawn black,
        // whatever title colour the theme sets.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        initAsyncTask();

        // The page count comes from the tabs declared in the layout, so the number of pages always
        // matches the number of tabs.
        MyPageAdapter pageAdapter = new MyPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pageAdapter);
        // This listener moves the tab indicator when the pager is swiped. The tab listener below
        // does the reverse and moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the group handed to the detail screen once this screen is gone; the detail screen
        // reads it again when it is made anew, e.g. on turning.
        App.setAppListWithPermission(null); //Releasing data
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

}
