/*
 * Downloads an APK from a URL on a background task, shows its progress in a notification, then
 * starts the system installer. downloadAPK stores the activity, and the task runs in a fixed
 * order. onPreExecute creates the target file and the notification builder, doInBackground streams
 * into that file, onProgressUpdate reads the builder, and onPostExecute hands off to
 * checkIsAndroidO. On Android 8.0 and later, that step first checks the unknown-sources install
 * permission. The file, notification objects and progress state live on one shared instance from
 * getInstant.
 */
package com.pingan.project.lib_comm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.base.BaseApp;
import com.pingan.project.lib_comm.utils.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApk {
    /**
     * Created lazily on the first getInstant call and returned on every later call.
     */
    private static DownloadApk mDownloadApk;
    private File apk_path;
    /**
     * Last percentage shown. It lives on the shared instance, so it carries over into later
     * downloads.
     */
    private long oldProgress;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    /**
     * One hundredth of the content length, so bytes read divided by max gives a percentage.
     */
    private int max;
    /**
     * Set by downloadAPK and read by onPreExecute, the permission dialog and installAPK, so it
     * must be assigned before the task starts.
     */
    private BaseAct activity;

    /**
     * Installs right away below API 26 or when the app may already install packages. Otherwise it
     * asks the user to open the settings screen, and nothing installs from this path.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                installAPK();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("安装此应用需要打开未知来源权限，请去设置中开启权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 此方法需要API>=26才能使用
                        startInstallPermissionSettingActivity();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Showing a dialog on a finishing activity would fail, so in that case the prompt
                // is skipped.
                if (!activity.isFinishing()) {
                    builder.create().show();
                }
            }
        } else {
            installAPK();
        }
    }

    public static DownloadApk getInstant() {
        if (mDownloadApk == null) {
            mDownloadApk = new DownloadApk();
        }
        return mDownloadApk;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // The result comes back to the activity's onActivityResult under request code 10086.
        activity.startActivityForResult(intent, 10086);
    }

    /**
     * A null URL is ignored. The activity is stored before execute because onPreExecute runs
     * straight away and reads it.
     */
    public void downloadAPK(BaseAct mActivity, String url) {
        if (url == null) {
            return;
        }
        this.activity = mActivity;
        new DownloadTask().execute(url);
    }

    public void installAPK() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apk_path);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk_path), "application/vnd.android.package-archive");
            // Below API 24 the plain file Uri is used, with the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * An inner class, so it works directly on the outer instance's file, builder and progress
     * fields.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Integer, Void> {


        @Override
        protected Void doInBackground(String... params) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                URL url = new URL(params[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // The length is -1 when the server sends none, which makes max 0 so
                // onProgressUpdate never shows a percentage.
                int length = httpURLConnection.getContentLength();
                // 最大值
                max = length / 100;

                inputStream = httpURLConnection.getInputStream();
                outputStream = new FileOutputStream(apk_path);

                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    total += len;
                    // Posts the running byte total, not the chunk size, so onProgressUpdate can
                    // compute a percentage directly.
                    publishProgress(total);
                    outputStream.write(buffer, 0, len);
                }
                inputStream.close();
                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is removed, so onPostExecute's exists check does not try to
                // install it.
                if (apk_path != null) {
                    apk_path.delete();
                }
            } finally {
                FileTool.closeQuietly(inputStream);
                FileTool.closeQuietly(outputStream);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // True only if the file survived the download; a failed download deleted it in
            // doInBackground.
            if (apk_path.exists()) {
                checkIsAndroidO();
            }
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            long current = values[0];
            // 长度未知或过小时无法计算百分比
            if (current == 0 || max <= 0) {
                return;
            }
            // With a 250000-byte body, max is 2500, so 125000 bytes read gives 50.
            long percent = current / max;
            // The first non-zero percentage only records a baseline. A zero percentage also stops
            // at the equality check below.
            if (oldProgress == 0) {
                //初始化的值
                oldProgress = percent;
            }
            //这个百分比和之前一样不操作
            if (percent == oldProgress) {
                return;
            }
            oldProgress = percent;
            // At 100 the progress bar is removed by setting it to 0/0 and the title changes. Other
            // values update the bar and the title text.
            if (percent != 100) {
                builder.setProgress(100, (int) percent, false);
                builder.setContentTitle("下载更新包      " + percent + "%");
                mNotificationManager.notify(0, builder.build());
            } else {
                // 移除进度条
                builder.setProgress(0, 0, false);
                builder.setContentTitle("下载完成");
                mNotificationManager.notify(0, builder.build());
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            File file;
            // From API 29 the app's own external downloads directory is used. Earlier versions use
            // the root of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = BaseApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else {
                file = Environment.getExternalStorageDirectory();
            }
            // mkdirs creates the whole PAJX/update path if it is missing.
            File file2 = new File(file.getAbsolutePath() + "/PAJX/update/" + File.separator);
            if (!file2.exists()) {
                file2.mkdirs();
            }

            try {
                // The current time in the name gives each download a new file instead of
                // overwriting an earlier one.
                apk_path = new File(file2.getAbsolutePath() + File.separator + System.currentTimeMillis() + "update.apk");
                apk_path.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26+ drops notifications that have no channel, so the channel is created
                // before the first notify.
                NotificationChannel channelId = new NotificationChannel(
                        "channel_id",
                        "channel_name",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channelId);
            }

            builder = new NotificationCompat.Builder(activity)
                    .setSmallIcon(R.drawable.app_logo)
                    .setProgress(100, 0, false)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("下载更新包");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("channel_id");
            }
            // Id 0 is reused by onProgressUpdate, so each update replaces this same notification.
            mNotificationManager.notify(0, builder.build());
        }
    }


}
