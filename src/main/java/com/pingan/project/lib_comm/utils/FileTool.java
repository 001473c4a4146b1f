package com.pingan.project.lib_comm.utils;

import android.os.Build;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's folder "PAJX/" on external storage (the app's own external files dir on Android 10+,
 * as DownloadApk does) and the files kept there: saved downloads, the imageCache folder and the
 * student photos of the photo gathering ("PAJX/<class>/<student no>.jpg", crops in "crop/").
 */
public class FileTool {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The root folder with a trailing "/". It and its imageCache folder are created if missing.
     */
    public static String getRootFilePath() {
        File base;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            base = Utils.getContext().getExternalFilesDir(null);
        } else {
            base = Environment.getExternalStorageDirectory();
        }
        File root = new File(base, "PAJX");
        new File(root, "imageCache").mkdirs();
        return root.getAbsolutePath() + File.separator;
    }

    /**
     * Absolute paths of the jpg/jpeg/png files in the given folder under the root, sorted by
     * name; empty when the folder does not exist.
     */
    public static List<String> getImagePathFromSD(String dirName) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(getRootFilePath() + dirName).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * The photo file of a student, "<root><dirName>/<fileName>.jpg"; its folder is created.
     */
    public static File saveOutputMediaFile(String dirName, String fileName) {
        File dir = new File(getRootFilePath() + dirName);
        dir.mkdirs();
        return new File(dir, fileName + ".jpg");
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Closes a stream that may not have been opened (null); a failing close is only logged.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
