/*
 * Reports size figures for the data partition from a fresh StatFs on
 * Environment.getDataDirectory() at every call. Each figure multiplies block count by block size
 * as floats, divides by 1048000 and truncates to int before returning it as float. The used-space
 * and percentage methods compute total and free the same way and then subtract.
 */
package org.fenvilin.booster.cleaner.fixer.meminfo;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DeviceMemory {

    public static float getInternalStorageSpace() {
        File path = Environment.getDataDirectory();
        StatFs stats = new StatFs(path.getAbsolutePath());

        // The float casts keep count × size from overflowing int. Float holds only about seven
        // significant digits, and the int cast drops the fraction.
        return (int) ((float) stats.getBlockCount() * (float) stats.getBlockSize() / 1048000);
    }

    public static float getInternalFreeSpace() {
        File path = Environment.getDataDirectory();
        StatFs stats = new StatFs(path.getAbsolutePath());
        return (int) ((float) stats.getAvailableBlocks() * (float) stats.getBlockSize() / 1048000);
    }

    public static float getInternalUsedSpacepercnt() {
        File path = Environment.getDataDirectory();
        StatFs stats = new StatFs(path.getAbsolutePath());

        int orgTotalSpace = (int) ((float) stats.getBlockCount() * (float) stats.getBlockSize() / 1048000);
        int free = (int) ((float) stats.getAvailableBlocks() * (float) stats.getBlockSize() / 1048000);

        int used = orgTotalSpace - free;
        // The result is an integer percentage, truncated. For example, 1,000,000 blocks of 4096
        // bytes give a total of 3908 and 250,000 free blocks give 977, so used is 2931 and 293100
        // / 3908 = 75.
        return (used * 100) / orgTotalSpace;
    }

    public static float getInternalUsedSpace() {
        File path = Environment.getDataDirectory();
        StatFs stats = new StatFs(path.getAbsolutePath());

        int orgTotalSpace = (int) ((float) stats.getBlockCount() * (float) stats.getBlockSize() / 1048000);
        int free = (int) ((float) stats.getAvailableBlocks() * (float) stats.getBlockSize() / 1048000);

        return orgTotalSpace - free;
    }




}
