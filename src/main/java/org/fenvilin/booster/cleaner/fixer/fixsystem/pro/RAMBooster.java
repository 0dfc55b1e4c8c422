package org.fenvilin.booster.cleaner.fixer.fixsystem.pro;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster.CleanListener;
import org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster.ProcessInfo;
import org.fenvilin.booster.cleaner.fixer.fixsystem.pro.booster.ScanListener;

/**
 * Finds the running processes (scan) and kills those it found (clean), reporting available and
 * total RAM in MB to its listeners.
 */
public class RAMBooster {

    private static final String TAG = "RAMBooster";
    /**
     * Bytes per MB. RAM figures passed to the listeners are bytes divided by this, rounded down,
     * e.g. 1,610,612,736 bytes gives 1536.
     */
    private static final long MB = 1024L * 1024L;

    private final Context context;
    private final ActivityManager activityManager;
    private ScanListener scanListener;
    private CleanListener cleanListener;
    private boolean debug;
    /**
     * Holds the last scan's processes until the next scan or clean replaces it. It is empty before
     * any scan, so a clean before a scan kills nothing.
     */
    private List<ProcessInfo> found = new ArrayList<>();

    public RAMBooster(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    /**
     * Finds the running processes other than this app's; those of system apps (and processes of
     * no installed app) only when withSystemApps is true.
     */
    public void startScan(boolean withSystemApps) {
        if (scanListener != null) {
            // Both listener calls run on the calling thread, before and after the whole scan.
            scanListener.onStarted();
        }
        PackageManager pm = context.getPackageManager();
        // Each scan gets a fresh list, so a list already handed to onFinished is not changed
        // later.
        found = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // Without pkgList, the package is the process name up to the first colon, e.g.
            // "com.example.app:remote" gives "com.example.app".
            String[] packages = process.pkgList != null ? process.pkgList
                    : new String[]{process.processName.split(":")[0]};
            // Only the first package decides whether the process is this app's own or a system
            // one.
            if (packages.length == 0 || packages[0].equals(context.getPackageName())) {
                continue;
            }
            if (!withSystemApps && isSystem(pm, packages[0])) {
                continue;
            }
            found.add(new ProcessInfo(process.processName, packages));
            log("Found process " + process.processName);
        }
        ActivityManager.MemoryInfo memoryInfo = memoryInfo();
        if (scanListener != null) {
            scanListener.onFinished(memoryInfo.availMem / MB, memoryInfo.totalMem / MB, found);
        }
    }

    /** Kills the processes the last scan found. */
    public void startClean() {
        if (cleanListener != null) {
            cleanListener.onStarted();
        }
        for (ProcessInfo process : found) {
            for (String packageName : process.getPackages()) {
                // Every package of the process is passed in turn, so a process shared by several
                // packages is asked for once per package.
                activityManager.killBackgroundProcesses(packageName);
                log("Killed " + packageName);
            }
        }
        // Cleared after killing, so a second clean without a new scan kills nothing.
        found = new ArrayList<>();
        ActivityManager.MemoryInfo memoryInfo = memoryInfo();
        if (cleanListener != null) {
            cleanListener.onFinished(memoryInfo.availMem / MB, memoryInfo.totalMem / MB);
        }
    }

    private static boolean isSystem(PackageManager pm, String packageName) {
        try {
            return (pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as system, so its processes are listed only
            // when system apps are included.
            return true;
        }
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
