/*
 * Callback base with empty confirm and cancel hooks, so a subclass may override either one alone.
 */
package com.pingan.project.lib_oa;

import android.content.DialogInterface;

/**
 * <p}OA弹出框点击回调类</>
 */

public class OnDialogCallBack {
    public void onConfim(DialogInterface dialog){
    }
    public void onCancel(DialogInterface dialog){
    }
}
