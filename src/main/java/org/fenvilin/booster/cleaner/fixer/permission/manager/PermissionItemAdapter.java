/*
 * Binds the permission category groups to grid cells, showing each group's title, its number of
 * apps and its icon. Tapping a cell whose group has at least one app stores that group through
 * App.setAppListWithPermission and then starts DetailActivity, which reads it from there. Tapping
 * an empty group only shows a short "no apps" toast.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;

public class PermissionItemAdapter extends RecyclerView.Adapter<PermissionItemAdapter.PermissionItemViewHolder> {
    private List<AppListWithPermission> items;
    private Context context;
    private PermissionItemListener listener;


    public interface PermissionItemListener
    {
        void onPermissionItem(AppListWithPermission item);
    }


    public PermissionItemAdapter(List<AppListWithPermission> items, Context context,PermissionItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(PermissionItemViewHolder holder, int position) {
        final AppListWithPermission appList= items.get(position);
        // A new listener is set on every bind and captures this position's group. A recycled
        // holder therefore always opens the group it currently shows, not the one it was first
        // bound to.
        holder.permissionItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(appList.getList().size()>=1)
                {
                    // The group has to be stored before the activity starts, because the detail
                    // screen takes its data from App rather than from the Intent.
                    App.setAppListWithPermission(appList);
                    context.startActivity(new Intent(context,DetailActivity.class));
                }else{
                    Toast.makeText(context,context.getString(R.string.no_apps),Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.permissionName.setText(appList.getPermissionName());
        // The count is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.permissionCount.setText(""+appList.getList().size());
        holder.permissionImage.setImageResource(appList.getIconResId());
    }

    @Override
    public PermissionItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.permission_list_item, viewGroup, false);
        return new PermissionItemViewHolder(view);
    }

    /**
     * Swaps in the new list reference and redraws every cell; the previous list is not copied or
     * cleared.
     */
    public void swapData(List<AppListWithPermission> items)
    {
        this.items =items;
        notifyDataSetChanged();
    }

    public static class PermissionItemViewHolder extends RecyclerView.ViewHolder {

        TextView permissionCount,permissionName;
        ImageView permissionImage;
        LinearLayout permissionItemLayout;

        PermissionItemViewHolder(View itemView) {
            super(itemView);
            permissionCount = itemView.findViewById(R.id.tvPermissionCount);
            permissionName = itemView.findViewById(R.id.tvPermissionName);
            permissionImage = itemView.findViewById(R.id.ivPermissionImage);
            permissionItemLayout=itemView.findViewById(R.id.llMainPermissionItem);
        }
    }
}
