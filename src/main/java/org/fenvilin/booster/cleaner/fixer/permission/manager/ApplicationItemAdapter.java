/*
 * Binds application items into rows that show name, count and icon. Each row also holds a second
 * RecyclerView fed by a ListAdapter over the item's permissionGroups. Each bind resets the row to
 * collapsed and then wires a button that shows or hides the nested list, swaps the arrow icon and
 * records the state in the item. The list is held by reference; swapData replaces it and rebinds
 * every row with notifyDataSetChanged.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;

/**
 * Shows application items, each with a collapsible nested list built from the item's permissionGroups.
 */
public class ApplicationItemAdapter extends RecyclerView.Adapter<ApplicationItemAdapter.ApplicationItemViewHolder> {
	/**
	 * The caller's list itself, not a copy, so its changes appear after a notify call or a rebind.
	 */
	private List<ApplicationItem> items;
	private Context context;
	private ApplicationItemListener listener;

	public static class ApplicationItemViewHolder extends RecyclerView.ViewHolder {

		TextView nameView;
		TextView countView;
		ImageView iconView;
		ImageView moreView;
		LinearLayout permissionsButton;
		RecyclerView permissionsList;
		/**
		 * Replaced on each bind with a fresh adapter for the item now bound.
		 */
		ListAdapter nestedAdapter;

		ApplicationItemViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tvApplicationName);
			countView = itemView.findViewById(R.id.tvApplicationCountPermission);
			iconView = itemView.findViewById(R.id.ivApplicationIcon);
			moreView = itemView.findViewById(R.id.ivMore);
			permissionsButton = itemView.findViewById(R.id.llGetPermissions);
			permissionsList = itemView.findViewById(R.id.rlRecyclerSmall);
		}
	}

	public static interface ApplicationItemListener {
		public void onApplicationItem(ApplicationItem applicationItem);
	}

	public ApplicationItemAdapter(List<ApplicationItem> items, Context context, ApplicationItemListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(ApplicationItemViewHolder applicationItemViewHolder, int i) {

		final ApplicationItem item = items.get(i);

		applicationItemViewHolder.nameView.setText(item.getApplicationName());
		// The concatenation turns the int into a String. Passing the int itself would select
		// setText(int), which treats the number as a string resource id.
		applicationItemViewHolder.countView.setText("" + item.getCount());
		applicationItemViewHolder.iconView.setImageDrawable(item.getIcon());

		// Every bind starts collapsed, because a recycled view may still show the state of an
		// earlier item; the item is marked collapsed too, so the next tap expands it.
		applicationItemViewHolder.permissionsList.setVisibility(View.GONE);
		applicationItemViewHolder.moreView.setImageResource(R.drawable.arrow_more);
		item.setExpanded(false);

		applicationItemViewHolder.permissionsList.setLayoutManager(new LinearLayoutManager(context));
		// A new nested adapter on every bind; ListAdapter calls size() on permissionGroups, so a null
		// permissionGroups fails once the nested list is laid out.
		applicationItemViewHolder.nestedAdapter = new ListAdapter(item.getPermissionGroups(), context, new ListAdapter.PermissionItemListener() {
			@Override
			public void onPermissionItem(AppListWithPermission permissionItem) {
			}
		});
		applicationItemViewHolder.permissionsList.setAdapter(applicationItemViewHolder.nestedAdapter);
		// Toggles the nested permission list
		applicationItemViewHolder.permissionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item's flag, not the view's visibility, decides the direction. Both were set
				// to collapsed at bind time, so the first tap expands. This listener captures the
				// current item and replaces the one from an earlier bind, so taps on a recycled
				// row reach the item it now shows.
				if (!item.isExpanded()) {
					item.setExpanded(true);
					applicationItemViewHolder.moreView.setImageResource(R.drawable.arrow_more_up);
					applicationItemViewHolder.permissionsList.setVisibility(View.VISIBLE);

				} else {
					item.setExpanded(false);
					applicationItemViewHolder.permissionsList.setVisibility(View.GONE);
					applicationItemViewHolder.moreView.setImageResource(R.drawable.arrow_more);
				}
			}
		});
	}

	@Override
	public ApplicationItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
		// only so the row's layout params are built for it.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.application_list_item, viewGroup, false);
		return new ApplicationItemViewHolder(v);
	}

	/**
	 * Replaces the reference only; the old list is neither copied nor cleared.
	 */
	public void swapData(List<ApplicationItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
