/*
 * Tab that shows the applications from PermissionActivity.getMyappsItemsListSorted() and lets the
 * user filter them by text. onCreateView inflates the layout and takes the list, and init() sets a
 * linear layout manager and the first adapter. Each text change and each tap on the search icon
 * builds a filtered copy with makeSearch and sets a new ApplicationItemAdapter on the same
 * RecyclerView. The icon tap also hides the keyboard.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;

public class MyAppsTabFragment extends Fragment {

	protected RecyclerView recyclerView;
	/**
	 * Source for every search. Filtering only reads it, so each query starts from the full set
	 * rather than from the previous result.
	 */
	private List<ApplicationItem> myappsItemsList;
	public ApplicationItemAdapter applicationAdapter;
	private RecyclerView.LayoutManager layoutManager;
	protected EditText searchInput;
	private EditText getSearchEdit;
	private ImageView search;

	private void checkParity(long time) {
		boolean even = (time % 2) == 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_my_apps_tab, container, false);

		searchInput = v.findViewById(R.id.etSearch);
		recyclerView = v.findViewById(R.id.rlRecycler);
		search = v.findViewById(R.id.ivSearch);

		checkParity(System.currentTimeMillis());

		PermissionActivity permissionActivity = (PermissionActivity) getActivity();
		// Comes from a static getter, so the list must be ready before this view is created.
		// init() and both search handlers read it, and isEmpty() needs it non-null.
		myappsItemsList = PermissionActivity.getMyappsItemsListSorted();
		// init() must come after recyclerView is found above.
		init();

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String editValue = searchInput.getText().toString();
				// With an empty source list nothing happens: the adapter from init() stays and the
				// keyboard stays open.
				if (!myappsItemsList.isEmpty()) {
					// The query is trimmed first, so "  cam " searches for "cam".
					List<ApplicationItem> listData = makeSearch(editValue.trim(), myappsItemsList);
					applicationAdapter = new ApplicationItemAdapter(listData, getContext(),
							new ApplicationItemAdapter.ApplicationItemListener() {
								@Override
								public void onApplicationItem(ApplicationItem applicationItem) {
									showDialogForItem(applicationItem);
								}
							});
					recyclerView.setAdapter(applicationAdapter);
					PermissionHelper.hideKeyboard(getActivity());
				}
			}
		});

		// Filters the list on every text change
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field's text rather than s. Both hold the new text, since
				// onTextChanged runs after the change.
				if (!myappsItemsList.isEmpty()) {
					String editValue = searchInput.getText().toString();
					List<ApplicationItem> listData = makeSearch(editValue.trim(), myappsItemsList);
					// A new adapter on every keystroke. ApplicationItemAdapter resets each item to
					// collapsed on bind, so no row keeps its expanded state across a keystroke.
					applicationAdapter = new ApplicationItemAdapter(listData, getContext(),
							new ApplicationItemAdapter.ApplicationItemListener() {
								@Override
								public void onApplicationItem(ApplicationItem applicationItem) {
									showDialogForItem(applicationItem);
								}
							});
					recyclerView.setAdapter(applicationAdapter);
				}
			}
		});
		return v;
	}

	/**
	 * Case-insensitive substring match on package or name, kept in source order. For example, the
	 * query "Map" becomes "map" and keeps an item named "Maps" as well as one whose package
	 * contains "map". The package must not be null, and the name must not be null whenever the
	 * package fails to match, because || stops at the first match.
	 */
	private List<ApplicationItem> makeSearch(String editValue, List<ApplicationItem> list) {
		List<ApplicationItem> newList = new ArrayList<>();
		// toLowerCase() uses the default locale, the same one applied to the item strings below,
		// so both sides are lowered alike.
		String query = editValue.toLowerCase();
		for (ApplicationItem item : list) {
			if (item.getApplicationPackage().toLowerCase().contains(query)
					|| item.getApplicationName().toLowerCase().contains(query)) {
				newList.add(item);
			}
		}
		return newList;
	}

	private void onItemSelected(ApplicationItem item) {
		showApplicationDialog(item);
	}

	private void showApplicationDialog(ApplicationItem item) {
	}

	private void init() {
		// Set once here. The search handlers later replace only the adapter and keep this layout
		// manager.
		layoutManager = new LinearLayoutManager(getContext());
		applicationAdapter = new ApplicationItemAdapter(myappsItemsList, getContext(),
				new ApplicationItemAdapter.ApplicationItemListener() {
					@Override
					public void onApplicationItem(ApplicationItem applicationItem) {
						onItemSelected(applicationItem);
					}
				});
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(applicationAdapter);
	}

	private void showDialogForItem(ApplicationItem item) {
		showApplicationDialog(item);
	}
}
