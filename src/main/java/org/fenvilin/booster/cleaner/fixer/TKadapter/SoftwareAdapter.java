/*
 * Backs a list of installed apps, with one row per app showing its icon and name and offering two
 * actions: open the system app-details settings page, or ask the system to uninstall the package.
 * Rows are recycled through a ViewHolder kept in the view tag. swapData replaces the whole list
 * and redraws it.
 */
package org.fenvilin.booster.cleaner.fixer.TKadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.TKbean.AppInfo;

public class SoftwareAdapter extends BaseAdapter {

    List<AppInfo> apps;
    private Context mContext;

    public SoftwareAdapter(Context context, List<AppInfo> apps) {
        this.mContext = context;
        this.apps = apps;
    }

    private void checkParity(long time) {
        long modParity = time % 2;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // With no recycled row available, a row is inflated and its views are cached in the tag.
        // Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.apm_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.app_icon);
            viewHolder.name = convertView.findViewById(R.id.app_name);
            viewHolder.size = convertView.findViewById(R.id.app_size);
            viewHolder.moveToSettingsLayout = convertView.findViewById(R.id.llMoveToSettings);
            viewHolder.uninstallButton = convertView.findViewById(R.id.btn_uninstall);
            convertView.setTag(viewHolder);
        } else {
            checkParity(System.currentTimeMillis());

            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AppInfo appInfo = (AppInfo) getItem(position);
        // For a null entry nothing is rebound, so a recycled row keeps its previous content and
        // click listeners.
        if (appInfo != null) {
            viewHolder.icon.setImageDrawable(appInfo.getAppIcon());
            viewHolder.name.setText(appInfo.getAppName());
            // The size text is always blanked, so a recycled row never keeps an earlier value.
            viewHolder.size.setText("");

            viewHolder.moveToSettingsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a package URI. For example, the package name com.example.app gives
                    // package:com.example.app, which the details-settings action uses to open that
                    // app's page.
                    Uri uri = Uri.fromParts("package", appInfo.getPkgName(), null);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                    notifyDataSetChanged();
                }
            });
            viewHolder.uninstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the same package: form by concatenation. ACTION_DELETE hands it to
                    // the system uninstaller, which asks the user to confirm.
                    Uri packageUri = Uri.parse("package:" + appInfo.getPkgName());
                    Intent uninstallIntent =
                            new Intent(Intent.ACTION_DELETE, packageUri);
                    mContext.startActivity(uninstallIntent);
                }
            });
        }

        return convertView;
    }

    /**
     * Replaces the list reference as a whole and redraws. Positions and ids from before the swap
     * no longer match the rows.
     */
    public void swapData(List<AppInfo> listData) {
        this.apps = listData;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        LinearLayout moveToSettingsLayout;
        Button uninstallButton;
    }
}
