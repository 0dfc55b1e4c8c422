package org.fenvilin.booster.cleaner.fixer.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.TKadapter.SoftwareAdapter;
import org.fenvilin.booster.cleaner.fixer.TKbean.AppInfo;

/**
 * App manager: the installed user apps, each with its details page and uninstall; the list is
 * read again whenever the screen comes back (e.g. after an uninstall).
 */
public class ApMActivity extends AppCompatActivity {
    ListView appList;
    SoftwareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apm);
        appList = findViewById(R.id.lv_apps_apm);
        adapter = new SoftwareAdapter(this, new ArrayList<AppInfo>());
        appList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so an app uninstalled from the list drops out. Labels and
        // icons for every app are loaded here on the UI thread.
        adapter.swapData(loadUserApps(this));
    }

    /** The apps that are not part of the system image, sorted by name. */
    public static List<AppInfo> loadUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Updated system apps still carry FLAG_SYSTEM, so they are left out as well.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            apps.add(new AppInfo(info.loadIcon(pm), info.loadLabel(pm).toString(), info.packageName));
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Compares labels ignoring case. Collections.sort is stable, so apps with equal
                // labels keep their install-list order.
                return a.getAppName().compareToIgnoreCase(b.getAppName());
            }
        });
        return apps;
    }
}
