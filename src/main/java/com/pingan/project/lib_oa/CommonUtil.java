/*
 * Shared helpers for the OA module: reading the stored user role, deciding from it whether the
 * user is a manager, building a loading dialog, and showing a confirm/cancel dialog that reports
 * the choice through OnDialogCallBack.
 */
package com.pingan.project.lib_oa;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

public class CommonUtil {

    public static UserRoleBean getUserRoleBean(Context context) {
        // Reads the role as JSON under a fixed preferences key, using the application context so a
        // short-lived activity context is not held.
        String strUserRoleBean = PreferencesUtils.getString(context.getApplicationContext(), "PREFERENCES_MAIN_USER_ROLE");
        UserRoleBean userRoleBean = null;
        try {
            // Returns null when nothing is stored (Gson gives null for null input) or when the
            // JSON does not parse, so callers must check for null.
            userRoleBean = new Gson().fromJson(strUserRoleBean, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userRoleBean;

    }

    /**
     * Returns null for a null context; otherwise the dialog is only built, and the caller has to
     * show and dismiss it.
     */
    public static ProgressDialog getprogress2(Context context) {
        if (context == null) {
            return null;
        }
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("加载中");
        progress.setIndeterminate(true);
        // The dialog can be dismissed by tapping outside it, so callers cannot count on it staying
        // up until their work ends.
        progress.setCanceledOnTouchOutside(true);
        return progress;
    }


    public static boolean isManager(Context context) {
        UserRoleBean userRoleBean = CommonUtil.getUserRoleBean(context);
        // A missing or unreadable stored role counts as not a manager.
        if (userRoleBean == null) {
            return false;
        }
        String pajx_user_type = userRoleBean.getPajx_user_type();

        return isManager(pajx_user_type);

    }

    public static boolean isManager(String userType) {

        // Exact string match against "3"; TextUtils.equals tolerates null, so a null type yields
        // false.
        return TextUtils.equals("3", userType);

    }

    public static void showTipAlertDialog(final Context context, String title, String message, final OnDialogCallBack callBack) {
        showTipAlertDialog(context, title, message, null, callBack);
    }

    public static void showTipAlertDialog(final Context context, String title, String message, View view, final OnDialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Empty or null title and message are simply left out rather than shown blank.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // callBack must not be null once a button is tapped; both handlers call it without
                // a check. The dialog closes on either button without an explicit dismiss.
                callBack.onConfim(dialog);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onCancel(dialog);
            }
        });
        builder.create().show();
    }
}
