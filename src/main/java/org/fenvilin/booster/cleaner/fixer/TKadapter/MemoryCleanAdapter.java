/*
 * Backs a list of running apps, with one row per app showing its icon, name, memory size and a
 * radio button for selection. Rows are recycled through a ViewHolder kept in the view's tag. The
 * radio button flips the checked flag on the AppProcessInfo object itself, so the selection lives
 * in the list passed to the constructor, not in the views.
 */
package org.fenvilin.booster.cleaner.fixer.TKadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.TKbean.AppProcessInfo;
import org.fenvilin.booster.cleaner.fixer.TKutils.StorageUtil;

public class MemoryCleanAdapter extends BaseAdapter {

    private Context mContext;
    private List<AppProcessInfo> processInfoList;

    public MemoryCleanAdapter(Context context, List<AppProcessInfo> processInfoList) {
        this.mContext = context;
        this.processInfoList = processInfoList;
    }

    private void checkParity(long time) {
        long modParity = time % 2;
    }

    @Override
    public int getCount() {
        return processInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return processInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse, so one is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_memory_listitem, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.mem_clean_image);
            viewHolder.name = convertView.findViewById(R.id.mem_clean_name);
            viewHolder.memorySize = convertView.findViewById(R.id.memory);
            viewHolder.radioButton = convertView.findViewById(R.id.choice_radio);
            convertView.setTag(viewHolder);
        } else {
            checkParity(System.currentTimeMillis());

            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AppProcessInfo processInfo = processInfoList.get(position);
        viewHolder.icon.setImageDrawable(processInfo.icon);
        viewHolder.name.setText(processInfo.appName);
        viewHolder.memorySize.setText(StorageUtil.convertStorage(processInfo.memory));
        // Both branches set the state explicitly, because a recycled row may still show the
        // previous item's check.
        if (processInfo.checked) {
            viewHolder.radioButton.setChecked(true);
        } else
            viewHolder.radioButton.setChecked(false);


        // A new listener is attached on every bind so it captures this position's item, not the
        // item the recycled row showed before. notifyDataSetChanged then redraws so the button
        // shows the flipped flag.
        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processInfo.checked = !processInfo.checked;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView memorySize;
        TextView name;
        RadioButton radioButton;
    }
}
