package org.fenvilin.booster.cleaner.fixer.appshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.TKbean.AppInfo;
import org.fenvilin.booster.cleaner.fixer.ui.ApMActivity;

/**
 * Lists the installed apps; a tap shares the tapped app's store link.
 */
public class AppShareMain extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView appList;
    private List<AppInfo> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_share);
        // The names are built in the same order as apps, so a list position indexes apps directly.
        apps = ApMActivity.loadUserApps(this);
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.getAppName());
        }
        appList = findViewById(R.id.lv_apps_share);
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        appList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches apps because the adapter was filled from apps in order.
        AppInfo app = apps.get(position);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, app.getAppName());
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + app.getPkgName());
        // The chooser shows every time, even when a default share target is set.
        startActivity(Intent.createChooser(send, getString(R.string.share_app_via)));
    }
}
