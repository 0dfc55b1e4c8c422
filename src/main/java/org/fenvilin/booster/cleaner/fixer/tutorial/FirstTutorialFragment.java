package org.fenvilin.booster.cleaner.fixer.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * One tutorial page: the first unless its arguments name another.
 */
public class FirstTutorialFragment extends Fragment {
    static final String PAGE = "page";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        // With no arguments this is page 0. The page indexes both string arrays, so each array
        // needs an entry for every page the adapter hands out.
        int page = getArguments() == null ? 0 : getArguments().getInt(PAGE);
        ((TextView) view.findViewById(R.id.tvTutorialTitle)).setText(getResources().getStringArray(R.array.tutorial_titles)[page]);
        ((TextView) view.findViewById(R.id.tvTutorialText)).setText(getResources().getStringArray(R.array.tutorial_texts)[page]);
        return view;
    }
}
