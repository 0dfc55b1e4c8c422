package org.fenvilin.booster.cleaner.fixer.TKutils;

import java.util.Locale;

/**
 * Formats byte counts for the task manager.
 */
public class StorageUtil {

    /**
     * Uses steps of 1024 and one decimal, with Locale.US for a dot separator. For example, 1536
     * gives "1.5 KB" and 1023 gives "1023 B".
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (float) size / kb);
        }
        return size + " B";
    }
}
