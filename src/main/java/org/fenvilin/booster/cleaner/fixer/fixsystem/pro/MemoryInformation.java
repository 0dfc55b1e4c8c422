/*
 * Static helpers that return readable size strings: total RAM from the first line of
 * /proc/meminfo, and free internal and total external space from StatFs block counts. Storage
 * sizes go through formatSize, which divides by 1024 up to GB and groups digits with commas. RAM
 * uses a decimal format with up to two fraction digits.
 */
package org.fenvilin.booster.cleaner.fixer.fixsystem.pro;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MemoryInformation {
    /**
     * True only for the MEDIA_MOUNTED state, so read-only or removed storage counts as
     * unavailable.
     */
    private static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    static String getAvailableInternalStorage(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both counts are held in long before multiplying, so large volumes do not overflow int.
        return formatSize(availableBlocks * blockSize);
    }

    static String getExternalStorageTotal(){
        // Returns null rather than a size when storage is not mounted.
        if(!externalMemoryAvailable()) return null;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return formatSize(totalBlocks * blockSize);
    }

    static String getTotalRam(){
        String path = "/proc/meminfo";
        String firstLine;
        double totalRam = 0;
        DecimalFormat df = new DecimalFormat("#.##");
        try{
            RandomAccessFile reader = new RandomAccessFile(path, "r");
            // The first line holds MemTotal in kB, such as "MemTotal: 3881216 kB". The loop below
            // keeps the last run of digits, 3881216.
            firstLine = reader.readLine();
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(firstLine);
            String value = "";
            while (m.find())
            {
                value = m.group(1);
            }
            reader.close();

            totalRam = Double.parseDouble(value);
            double totalRamMB = totalRam / 1024.0;
            double totalRamGB = totalRam / (1024.0 * 1024.0);
            double totalRamTB = totalRam / (1024.0 * 1024.0 * 1024.0);

            // The largest unit whose value exceeds 1 wins. Example: 3881216 kB is 3.70 GB,
            // formatted as "3.7 GB".
            if (totalRamTB > 1){
                return df.format(totalRamTB).concat(" TB");
            }else if (totalRamGB > 1){
                return df.format(totalRamGB).concat(" GB");
            }else if (totalRamMB > 1){
                return df.format(totalRamMB).concat(" MB");
            }else {
                return df.format(totalRam).concat(" KB");
            }

        }catch (IOException e){
            e.printStackTrace();
        }
        // Reached only after an IOException, giving an empty string.
        return "";
    }


    /**
     * Sizes are truncated at each division. Example: 5368709120 bytes becomes 5242880 KB, then
     * 5120 MB, then "5 GB". Values under 1024 keep no suffix.
     */
    private static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = " GB";
                    size /= 1024;
                }
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma every three digits from the right, so 123456 gives "123,456". With three
        // or fewer digits the offset is not positive and nothing is inserted.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }


}
