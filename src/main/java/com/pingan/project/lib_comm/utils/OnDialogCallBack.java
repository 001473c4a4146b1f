package com.pingan.project.lib_comm.utils;

import android.content.DialogInterface;

/**
 * Button callbacks of CommonUtil.showTipAlertDialog. Both do nothing by default, so a caller
 * overrides only the ones it needs (callers call super).
 */
public class OnDialogCallBack {

    public void onConfirm(DialogInterface dialog) {
    }

    public void onCancel(DialogInterface dialog) {
    }
}
