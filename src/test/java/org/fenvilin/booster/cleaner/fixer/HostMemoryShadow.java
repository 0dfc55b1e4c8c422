package org.fenvilin.booster.cleaner.fixer;

import android.app.ActivityManager;

import com.sun.management.OperatingSystemMXBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.lang.management.ManagementFactory;

/**
 * Host: Robolectric's ActivityManager reports no memory at all unless a test sets its figures, which
 * no device does; until a test sets them, it reports this machine's memory.
 */
@Implements(ActivityManager.class)
public class HostMemoryShadow extends ShadowActivityManager {

    /**
     * Applies from API 34, where getMemoryInfo is shadowed through getMemoryInfoU.
     */
    @Implementation(minSdk = 34, methodName = "getMemoryInfo")
    @Override
    protected void getMemoryInfoU(ActivityManager.MemoryInfo outInfo) {
        super.getMemoryInfoU(outInfo);
        // Both figures at zero means no test set them; a test that set either keeps its own. Both
        // are in bytes.
        if (outInfo.totalMem == 0 && outInfo.availMem == 0) {
            OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            outInfo.totalMem = os.getTotalPhysicalMemorySize();
            outInfo.availMem = os.getFreePhysicalMemorySize();
        }
    }
}
