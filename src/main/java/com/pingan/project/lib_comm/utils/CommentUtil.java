/*
 * Shows the dialog at once and hands the deletion back through a one-method callback. The cancel
 * button only closes the dialog.
 */
package com.pingan.project.lib_comm.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks before a comment is deleted; the callback runs only on confirm.
 */
public class CommentUtil {

    public interface CommentDeleteCallBack {
        void OnCommentDelete();
    }

    public static void showDeleteDialog(Context context, final CommentDeleteCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage("确定删除这条评论吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs when the delete button is clicked, so callBack must not be null.
                        callBack.OnCommentDelete();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
