package org.fenvilin.booster.cleaner.fixer.meminfo;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes for the data partition in bytes.
 */
public class DeviceMemoryInfo {

    public static long getTotalInternalMemorySize() {
        StatFs stats = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // The cast to long comes before the multiply so the product cannot overflow int.
        return (long) stats.getBlockCount() * stats.getBlockSize();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stats = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // getAvailableBlocks leaves out blocks reserved for the system, so this can be less than
        // the free space.
        return (long) stats.getAvailableBlocks() * stats.getBlockSize();
    }

    public static long getUsedInternalMemorySize() {
        // This is total minus available, from two separate StatFs reads, so the used figure
        // includes the reserved blocks.
        return getTotalInternalMemorySize() - getAvailableInternalMemorySize();
    }
}
