/*
 * Measures and empties the app's internal cache folder, and the external one when external storage
 * is mounted. getTotalCacheSize sums file lengths recursively and formats the total. clearAllCache
 * deletes everything inside both folders.
 */
package com.pingan.project.lib_personal.setting;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and, when mounted, external).
 */
class ClearCacheUtil {

    /**
     * The cache size as text: "0.0Byte" when empty, else Byte/KB/MB/GB/TB with two decimals.
     */
    static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null; getFolderSize counts a null or missing folder
            // as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read; such a folder adds nothing to the
        // total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds; the folder itself stays. */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, because File.delete fails on a
                // folder that is not empty; failed deletes are not reported.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Example: 500 bytes gives "500.0Byte"; 1536 bytes is 1.5 KB and gives "1.50KB"; 3 × 1024³
     * bytes steps from KB through MB to GB and gives "3.00GB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = kiloByte;
        for (String unit : units) {
            if (value < 1024) {
                return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
            }
            value /= 1024;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
