/*
 * Downloads an update APK in a background AsyncTask, shows progress in a notification, then
 * installs the file once its package name is confirmed to match this app. All state lives in one
 * lazily created instance. downloadAPK stores the activity and starts the task; the task fills
 * apk_path, max and oldProgress; installAPK reads apk_path. From Android 8.0 on, installing needs
 * the unknown-sources permission. Without it, the user is sent to settings with request code
 * 10086, and installation resumes only if the hosting activity then calls installAPK.
 */
package com.pingan.project.lib_personal.about;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.base.BaseApp;
import com.pingan.project.lib_comm.utils.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包并安装
 */
public class DownloadApk {
    private static final String BASE_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "PAJX" + File.separator;
    private final String updateFolder = BASE_FOLDER + "update" + File.separator;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Holds the last percentage that was handled. The value 0 means nothing has been recorded yet.
     */
    private long oldProgress;
    /**
     * Holds bytes per percent, which is the content length divided by 100. It is 0 or below when
     * the length is under 100 bytes or unknown (-1), and then progress updates are skipped.
     */
    private int max;
    /**
     * Points to the file for the current download. onPreExecute sets it, and it is deleted if the
     * download fails.
     */
    private File apk_path;
    private static DownloadApk mDownloadApk;
    /**
     * Serves as the context for the permission check, dialogs, notifications and the install
     * intent. Each downloadAPK call replaces it.
     */
    private BaseAct activity;

    private DownloadApk() {

    }

    /**
     * A null URL is ignored. The activity is stored before the task starts because onPreExecute
     * already uses it.
     */
    void downloadAPK(BaseAct activity, String versionUrl) {
        if (versionUrl == null) {
            return;
        }
        this.activity = activity;
        new DownloadTask().execute(versionUrl);
    }

    /**
     * Android 8.0 及以上安装前先校验未知来源安装权限
     */
    private void checkIsAndroidO() {
        // Below API 26 there is no per-app install permission, so installation starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                //有权限，开始安装应用程序
                installAPK();
            } else {
                // Choosing cancel does nothing, so the downloaded file stays uninstalled until
                // installAPK is called again.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("安装此应用需要打开未知来源权限，请去设置中开启权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //此方法需要API>=26才能使用   返回到安装界面时自动启动安装
                        startInstallPermissionSettingActivity();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        } else {
            installAPK();
        }
    }

    /**
     * 安装包须与当前应用包名一致，系统安装器会据此校验签名与已安装版本一致
     */
    private boolean isUpdateOfThisApp(File apk) {
        // getPackageArchiveInfo returns null for a file it cannot parse, so a truncated or non-APK
        // download fails this check.
        PackageInfo archiveInfo = activity.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        return archiveInfo != null && activity.getPackageName().equals(archiveInfo.packageName);
    }

    void installAPK() {
        // Returns silently when nothing has been downloaded or the package name differs.
        if (apk_path == null || !isUpdateOfThisApp(apk_path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 在AndroidManifest中的authorities, 参数3  共享的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apk_path);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk_path), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Creates the instance on the first call; later calls return the same object, so fields from
     * the previous download remain.
     */
    static DownloadApk getInstant() {
        if (mDownloadApk == null) {
            mDownloadApk = new DownloadApk();
        }
        return mDownloadApk;
    }

    /**
     * Opens the system page that controls unknown-source installs for this package. The result
     * goes to the activity's onActivityResult with request code 10086.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, 10086);
    }


    /**
     * The inner task holds a reference to the outer instance and, through it, to the activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            File file;
            // API 29 and above use the app-specific downloads folder; older versions use the
            // external storage root. Both then add the same update subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = BaseApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else {
                file = Environment.getExternalStorageDirectory();
            }
            File path_file = new File(file.getAbsolutePath() + "/PAJX/update/" + File.separator);
            //apk路径
            if (!path_file.exists()) {
                path_file.mkdirs();
            }
            try {
                // The current time in milliseconds prefixes the file name, so each download writes
                // a new file.
                apk_path = new File(path_file.getAbsolutePath() + File.separator + System.currentTimeMillis() + "update.apk");
                apk_path.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }


            mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification without a channel is not shown, so the channel is
                // created here and its id is set on the builder below.
                NotificationChannel notificationChannel = new NotificationChannel("channel_id",
                        "channel_name", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            //设置Notification的ChannelID,否则不能正常显示
            builder = new NotificationCompat.Builder(activity)
                    .setSmallIcon(R.drawable.app_logo)//设置状态栏上的图标
                    .setProgress(100, 0, false)//设置进度条，第一个为最大值（100），第二个为当前值（0起始），第三个为是否为不确定进度
                    .setWhen(System.currentTimeMillis())//设置时间为当前时间
                    .setContentTitle("下载更新包");//通知标题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("channel_id");
            }
            // Every later notify also uses id 0, so each update replaces this notification instead
            // of adding a new one.
            mNotificationManager.notify(0, builder.build());
        }

        @Override
        protected Void doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(strings[0]);

                //通过getContentLength()得到的单位为Byte
                urlConnection = (HttpURLConnection) url.openConnection();
                // For example, 5,000,000 bytes gives 50,000 bytes per percent.
                max = urlConnection.getContentLength() / 100;
                // 实例化输入流
                is = urlConnection.getInputStream();
                // 实例化输出流
                fos = new FileOutputStream(apk_path);
                byte[] buffer = new byte[1024];
                int len = 0;
                int total = 0;
                while ((len = is.read(buffer)) != -1) {
                    total += len;
                    // Reports the running byte total, at most 1024 bytes further per read, and
                    // onProgressUpdate turns it into a percentage.
                    publishProgress(total);
                    // 写入到文件
                    fos.write(buffer, 0, len);
                }
                //一定要关闭流
                is.close();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure deletes the partial file, so onPostExecute finds no file and does
                // not try to install.
                apk_path.delete();
            } finally {
                // Also closes the streams on the failure path; on success they were already closed
                // above.
                FileTool.closeQuietly(is);
                FileTool.closeQuietly(fos);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //判断apk文件是否存在
            if (apk_path.exists()) {
                // Installs only when the file still exists after the download step.
                checkIsAndroidO();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // With an unknown length there is no way to compute a percentage, so the notification
            // keeps showing 0.
            if (max <= 0) {
                return;
            }
            //如果该值无实际操作，重复赋值且不进行更新
            long temp = values[0] / max;
            // Using max 50,000: 150,000 bytes gives temp 3. The first nonzero percentage only
            // seeds oldProgress and returns, so the first change after it is the first one shown.
            if (oldProgress == 0) {
                oldProgress = temp;
            }
            if (temp == oldProgress) return;
            // Any new percentage other than 100 updates the bar and title. Exactly 100 removes the
            // bar and marks the download as complete.
            oldProgress = temp;
            //下载未完成时
            if (temp != 100) {
                //根据进度更改状态栏的进度条
                builder.setProgress(100, (int) temp, false);
                //更改标题
                builder.setContentTitle("下载更新包      " + temp + "%");
                //重新发出通知
                mNotificationManager.notify(0, builder.build());
            } else {
                //下载完成，去掉进度条
                builder.setProgress(0, 0, false);
                //更新消息
                builder.setContentTitle("下载完成");
                //启动消息
                mNotificationManager.notify(0, builder.build());
            }
        }
    }
}
