package com.pingan.project.lib_comm.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.regex.Pattern;

/**
 * Input checks and the confirm/cancel tip dialog.
 */
public class CommonUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobilePhone(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /** True when the text is non-empty and only Chinese characters. */
    public static boolean checkIsChinese(String text) {
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).matches();
    }

    /**
     * Title, message and view are set only when present. "确认" calls onConfirm and "取消"
     * calls onCancel; either button closes the dialog.
     */
    public static void showTipAlertDialog(Context context, String title, String message, View view,
                                          final OnDialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
                callBack.onConfirm(dialog);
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
