/*
 * Fetches the check URL's JSON on a background thread and compares its version with the reader's.
 * If an update is due, or forced, it downloads the file into one cache file and sends that file's
 * path as MSG_FIRMWARE_READY. Each outcome reaches the given handler, and only the handler's
 * thread acts on it.
 */
package com.cyrelio.sdk.serial.update;

import android.content.Context;
import android.os.Handler;

import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Looks for a newer reader firmware: the check URL answers JSON {"version": "1.52", "url": "..."}.
 * A version above the reader's (both x100) is downloaded to the app's cache and reported as
 * MSG_FIRMWARE_READY with the file's path; otherwise MSG_RESULT tells why nothing is to be done.
 */
public class UpdateArmHelper {
    public static final int MSG_FIRMWARE_READY = 4097;
    public static final int MSG_PROGRESS = 4101;
    public static final int MSG_RESULT = 4100;
    public static final int PACKET_SIZE = 512;

    private final Context context;
    private final float localVersion;
    private final Handler handler;

    public UpdateArmHelper(Context context, float localVersion, Handler handler) {
        this.context = context;
        this.localVersion = localVersion;
        this.handler = handler;
    }

    /** force: download even when the server's version is not newer. */
    public void checkUpdate(final boolean force, final String checkUrl) {
        // Each call starts a new thread, so two calls at once can write the same cache file
        // together.
        new Thread(() -> {
            try {
                JSONObject info = new JSONObject(new String(get(checkUrl), "UTF-8"));
                // "1.52" is scaled to about 152 and compared with localVersion, which must use the
                // same x100 scale. A missing version reads as "0".
                float server = Float.parseFloat(CommonUtil.GetJsonStringValue(info, "version", "0")) * 100f;
                String fileUrl = CommonUtil.GetJsonStringValue(info, "url");
                // Without force, an equal or lower server version ends here with MSG_RESULT arg 0,
                // and nothing is downloaded.
                if (!force && server <= localVersion) {
                    handler.obtainMessage(MSG_RESULT, 0, 0, "已是最新版本").sendToTarget();
                    return;
                }
                // Every download overwrites this one file in the cache directory, so only the
                // latest firmware is kept.
                File file = new File(context.getCacheDir(), "reader_firmware.bin");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(get(fileUrl));
                }
                // The path is sent only after try-with-resources has closed the file, so the
                // reader of it sees the whole file.
                handler.obtainMessage(MSG_FIRMWARE_READY, file.getAbsolutePath()).sendToTarget();
            } catch (Exception e) {
                LogUtils.e("checkUpdate " + e.getMessage());
                // Any failure (network, JSON, number format or file write) ends with MSG_RESULT
                // arg 2.
                handler.obtainMessage(MSG_RESULT, 2, 2, "获取升级信息失败").sendToTarget();
            }
        }).start();
    }

    /**
     * Buffers the whole response body in memory. It allows 10 s to connect and 20 s per read, and
     * an error status (400 and above) makes getInputStream throw.
     */
    private static byte[] get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            return buf.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
