package com.pingan.project.lib_comm.utils;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.DownloadApk;
import com.pingan.project.lib_comm.TipConstant;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.AppBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * The silent update check of the main and login screens (the About screen's check without its
 * toasts): asks Com/get_app_version for the published Android version; when it is newer than this
 * build it is stored as PREFERENCES_VERSION (the red dots of Mine, Settings and About read it) and
 * a dialog offers the download, which DownloadApk installs. A forced update
 * (android_upgrade_force_flag 1) has no cancel. Failures are ignored.
 */
public class AppUpdateUtils {

    private final BaseAct activity;

    public AppUpdateUtils(BaseAct activity) {
        this.activity = activity;
    }

    public void getVersion() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("version", String.valueOf(AppUtils.getVerCode(activity)));
        HttpUtil.getInstance().getRemoteData("Com/get_app_version", params, new NetCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onUnify() {
            }

            @Override
            public void onSuccess(String message, String data) {
                AppBean appBean;
                int newCode;
                try {
                    appBean = new Gson().fromJson(data, AppBean.class);
                    newCode = Integer.parseInt(appBean.getAndroid_app_version());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (newCode > AppUtils.getVerCode(activity)) {
                    PreferencesUtils.putInt(activity, "PREFERENCES_VERSION", newCode);
                    showUpdateDialog(appBean);
                }
            }

            @Override
            public void onFailure(int code, String message, String data) {
            }
        });
    }

    private void showUpdateDialog(final AppBean appBean) {
        if (activity.isFinishing()) {
            return;
        }
        boolean force = appBean.getAndroid_upgrade_force_flag() == 1;
        String desc = TextUtils.isEmpty(appBean.getAndroid_upgrade_desc())
                ? TipConstant.TIP_DEFAULT_UPDATEDES : appBean.getAndroid_upgrade_desc();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("您有新版本升级")
                .setMessage(desc)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadApk.getInstant().downloadAPK(activity, appBean.getAndroid_app_url());
                        activity.T("正在为您下载安装包...");
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
