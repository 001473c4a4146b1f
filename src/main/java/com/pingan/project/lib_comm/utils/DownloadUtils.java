/*
 * Streams an OkHttp response body into a file on the calling thread. Any IOException becomes a
 * false result instead of being thrown.
 */
package com.pingan.project.lib_comm.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves a downloaded body as FileTool.getRootFilePath() + fileName, the path callers then show.
 */
public class DownloadUtils {

    /**
     * Writes the whole body synchronously; returns whether the file was written.
     */
    public static boolean DownloadImage(ResponseBody body, String fileName) {
        // fileName is appended as given. A sub-folder in it must already exist, because only the
        // root and imageCache are created.
        File file = new File(FileTool.getRootFilePath() + fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the body. Each pass writes only len bytes because a
            // read can fill the buffer partly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is left in place when the copy fails.
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
