/*
 * Lists permission groups as rows of a title and a count. Each entry is a String array with the
 * title at index 0 and the count text at index 1. A row is green when its title equals the string
 * resource R.string.normal and red otherwise. The list is held by reference; swapData replaces it
 * and rebinds every row.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Array;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.PermissionItemViewHolder> {
	private List<String[]> items;
	private Context context;
	private PermissionItemListener listener;

	public static class PermissionItemViewHolder extends RecyclerView.ViewHolder {

		TextView titleView;
		TextView countView;

		PermissionItemViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.titleCount);
			countView = itemView.findViewById(R.id.permissionListCount);
		}
	}

	public static interface PermissionItemListener {
		public void onPermissionItem(AppListWithPermission permissionItem);
	}

	public ListAdapter(List<String[]> items, Context context, PermissionItemListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// items must not be null; there is no fallback to an empty list.
		return items.size();
	}

	@Override
	public void onBindViewHolder(PermissionItemViewHolder holder, int i) {

		final String[] item = items.get(i);
		// Array.get reads the element reflectively and returns Object, hence the cast. An array
		// shorter than two elements throws ArrayIndexOutOfBoundsException here.
		String countStr = (String) Array.get(item, 1);
		String name = (String) Array.get(item, 0);

		holder.titleView.setText(name);
		holder.countView.setText(countStr);
		// Both branches set both colours, because a recycled row may still carry the colour of its
		// earlier entry. A title equal to the normal string turns green; any other title turns
		// red. name must not be null for the equals call.
		if (!name.equals(context.getResources().getString(R.string.normal))) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.red));
			holder.countView.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.green));
			holder.countView.setTextColor(context.getResources().getColor(R.color.green));
		}
	}

	@Override
	public PermissionItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.permission_count, viewGroup, false);
		return new PermissionItemViewHolder(v);
	}

	public void swapData(List<String[]> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
