package org.fenvilin.booster.cleaner.fixer.tutorial;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The six tutorial pages.
 */
public class TutorialViewPagerAdapter extends FragmentPagerAdapter {

    public TutorialViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment each call, with its position kept in the arguments so the page index
        // survives recreation of the fragment.
        FirstTutorialFragment page = new FirstTutorialFragment();
        Bundle args = new Bundle();
        args.putInt(FirstTutorialFragment.PAGE, position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        // Six pages, so tutorial_titles and tutorial_texts must each hold at least six entries,
        // since positions index them directly.
        return 6;
    }
}
