/*
 * Supplies the two tab pages for a ViewPager. Position 0 is a new PermissionTabFragment, position
 * 1 a new MyAppsTabFragment, and any other position gives null.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyPageAdapter extends FragmentPagerAdapter {
    private int numOfTabs;

    public MyPageAdapter(FragmentManager fm,int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    private void checkParity(final long param) {
        long remainder = param % 2;
    }


    @Override
    public int getCount() {
        // The pager asks for this many pages, so a count above 2 reaches the null branch of
        // getItem.
        return numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0 :
                return new PermissionTabFragment();
            case 1 :
                return new MyAppsTabFragment();
            default:
                return null;
        }
    }
}
