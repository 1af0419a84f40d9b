/*
 * Adds up the sizes of all files under a path recursively and formats the total with up to two
 * decimals.
 */
package com.garmevex.huaxibeautiful.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {
    /** Size of everything in the folder, as "0K", "12.5K", "3.2M" or "1.1G". */
    public static String getFolderSize(String path) {
        long size = sizeOf(new File(path));
        DecimalFormat format = new DecimalFormat("#.##");
        // For example, 1,572,864 bytes is not below 1 MiB and gives "1.5M", while 500 bytes gives
        // "0.49K".
        if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "K";
        }
        if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "M";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file and for a missing or unreadable path, so only a
        // real file adds its length.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
