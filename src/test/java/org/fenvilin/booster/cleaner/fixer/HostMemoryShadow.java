package org.fenvilin.booster.cleaner.fixer;

import android.app.ActivityManager;

import com.sun.management.OperatingSystemMXBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.lang.management.ManagementFactory;

/**
 * Host: Robolectric's ActivityManager reports a total memory of 0 unless a test sets one, which no
 * device does; until a test sets its own figures, it reports this machine's memory.
 */
@Implements(ActivityManager.class)
public class HostMemoryShadow extends ShadowActivityManager {

    @Implementation(minSdk = 34, methodName = "getMemoryInfo")
    @Override
    protected void getMemoryInfoU(ActivityManager.MemoryInfo outInfo) {
        super.getMemoryInfoU(outInfo);
        if (outInfo.totalMem == 0 && outInfo.availMem == 0) {
            OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            outInfo.totalMem = os.getTotalPhysicalMemorySize();
            outInfo.availMem = os.getFreePhysicalMemorySize();
        }
    }
}
