/*
 * Screen that lists applications with their permission groups. onCreate sets the layout, the
 * recycler, and a black title and up arrow in the action bar. init() then takes the list held by
 * App.getAppListWithPermission(), sorts it with PermissionHelper.sortTitleWithPermission and hands
 * the result to an ApplicationItemAdapter. The up button finishes the activity.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;

public class DetailActivity extends AppCompatActivity {
	private RecyclerView recList;
	public ApplicationItemAdapter applicationAdapter;
	private RecyclerView.LayoutManager layoutManager;

	private void checkParity(long time) {
		boolean even = (time % 2) == 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		recList = findViewById(R.id.rlDetail);
		recList.setLayoutManager(new LinearLayoutManager(this));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The current title is wrapped so that one black ForegroundColorSpan can cover it from 0
		// to its length. SPAN_INCLUSIVE_INCLUSIVE also colours text later inserted at either end.
		Spannable newTitle = new SpannableString(getSupportActionBar().getTitle());
		newTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, newTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		getSupportActionBar().setTitle(newTitle);
		final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
		// SRC_ATOP paints the arrow's opaque pixels black and keeps its transparent areas.
		upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		// init() uses recList, so it has to run after the findViewById above.
		init();

		checkParity(System.currentTimeMillis());
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		// Returning true reports the up navigation as handled.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void onApplicationItemSelected(ApplicationItem item) {
		showApplicationDialog(item);
	}

	private void showApplicationDialog(ApplicationItem item) {
	}

	private void init() {

		// Reads the shared list held by App, so that holder must be set before this screen opens.
		// The adapter receives whatever list the sort call returns.
		List<ApplicationItem> list = PermissionHelper.sortTitleWithPermission(App.getAppListWithPermission().getList(), DetailActivity.this);

		applicationAdapter = new ApplicationItemAdapter(list, DetailActivity.this,
				new ApplicationItemAdapter.ApplicationItemListener() {
					@Override
					public void onApplicationItem(ApplicationItem applicationItem) {
						onApplicationItemSelected(applicationItem);
					}
				});

		recList.setAdapter(applicationAdapter);
	}
}
