package org.fenvilin.booster.cleaner.fixer.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.TKadapter.MemoryCleanAdapter;
import org.fenvilin.booster.cleaner.fixer.TKbean.AppProcessInfo;
import org.fenvilin.booster.cleaner.fixer.TKutils.StorageUtil;

/**
 * Task manager: lists the running app processes; the clear ball kills the checked ones and shows
 * how much memory they held.
 */
public class MemoryCleanActivity extends AppCompatActivity {

    private ActivityManager activityManager;
    private final List<AppProcessInfo> processList = new ArrayList<>();
    private MemoryCleanAdapter adapter;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_clean);
        ButterKnife.bind(this);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        resultText = findViewById(R.id.memory_clean_result);

        // The processes are loaded before the adapter is built over the list.
        loadProcesses();
        adapter = new MemoryCleanAdapter(this, processList);
        ListView listView = findViewById(R.id.memory_clean_list);
        listView.setAdapter(adapter);
    }

    /** One row per app: its processes' memory added up. Processes of no installed app are left out. */
    private void loadProcesses() {
        PackageManager pm = getPackageManager();
        // A LinkedHashMap keeps apps in the order their first process was reported.
        Map<String, AppProcessInfo> byPackage = new LinkedHashMap<>();
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // The package is the process name before the first colon, e.g. "com.example.app:push"
            // gives "com.example.app".
            String packageName = process.processName.split(":")[0];
            if (packageName.equals(getPackageName())) {
                continue;
            }
            AppProcessInfo info = byPackage.get(packageName);
            if (info == null) {
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                    info = new AppProcessInfo();
                    info.packageName = packageName;
                    info.appName = appInfo.loadLabel(pm).toString();
                    info.icon = appInfo.loadIcon(pm);
                    byPackage.put(packageName, info);
                } catch (PackageManager.NameNotFoundException e) {
                    // Apps that are not installed are skipped. No map entry is made, so the lookup
                    // repeats for each of their processes.
                    continue;
                }
            }
            Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{process.pid});
            if (memoryInfo != null && memoryInfo.length > 0) {
                // getTotalPss is in kilobytes; × 1024L gives bytes in long, e.g. 51,200 KB is
                // 52,428,800 bytes.
                info.memory += memoryInfo[0].getTotalPss() * 1024L;
            }
        }
        processList.addAll(byPackage.values());
    }

    /**
     * The freed figure is the sum of the checked apps' recorded PSS, not a measurement after the
     * kill.
     */
    public void onClickClear() {
        long freed = 0;
        Iterator<AppProcessInfo> it = processList.iterator();
        while (it.hasNext()) {
            AppProcessInfo info = it.next();
            if (info.checked) {
                activityManager.killBackgroundProcesses(info.packageName);
                freed += info.memory;
                // Removing through the iterator avoids ConcurrentModificationException while the
                // loop walks the list.
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
        resultText.setText(getString(R.string.tk_freed, StorageUtil.convertStorage(freed)));
    }
}
