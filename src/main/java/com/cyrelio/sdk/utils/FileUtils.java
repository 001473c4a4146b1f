/*
 * Logs a line to logcat and, while logging is on, appends it with a millisecond timestamp to a
 * file under external storage.
 */
package com.cyrelio.sdk.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's trouble log: while logging is on, each line is appended with its time to
 * KaerLog/log.txt in external storage.
 */
public class FileUtils {

    /**
     * Synchronized so lines from concurrent callers are appended one whole line at a time.
     */
    public static synchronized void writeFile(String line) {
        // The logcat call runs first on every call; LogUtils.i drops it itself when logging is
        // off.
        LogUtils.i(line);
        if (!LogUtils.isDebug()) {
            return;
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "KaerLog");
            // If the folder is missing and cannot be made, the line is skipped without any error.
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
            // Append mode keeps earlier lines, and the writer is closed after each line.
            try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "log.txt"), true), "UTF-8")) {
                w.write(time + " " + line + "\n");
            }
        } catch (Exception e) {
            LogUtils.w("writeFile " + e.getMessage());
        }
    }
}
