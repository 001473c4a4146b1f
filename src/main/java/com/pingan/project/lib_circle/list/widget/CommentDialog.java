/*
 * Builds the dialog from the shared delete layout and sizes its window in onCreate. One click
 * handler serves both the copy and the delete rows and forwards deletions to the
 * OnPopOperListener.
 */
package com.pingan.project.lib_circle.list.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.listener.OnPopOperListener;

/**
 * The centred dialog for one's own comment: copy its text, or delete it (the host's
 * deleteComment with the post's position and the comment id). Either choice closes it.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private final CommentItem mCommentItem;
    private final int mCirclePosition;
    private final OnPopOperListener mListener;

    public CommentDialog(@NonNull Context context, CommentItem item, int circlePosition, OnPopOperListener listener) {
        super(context, R.style.comment_dialog);
        mContext = context;
        mCommentItem = item;
        mCirclePosition = circlePosition;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_delete);
        Window window = getWindow();
        // getWindow may return null, and then the default size and placement stay.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 65% of the screen width, truncated: a 1080 px wide screen gives 702 px.
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.65);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        // the shared layout also offers reply, which one's own comment does not
        findViewById(R.id.responseTv).setVisibility(View.GONE);
        findViewById(R.id.copyTv).setOnClickListener(this);
        findViewById(R.id.deleteTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.copyTv) {
            // With no item, copy does nothing, but the dialog still closes below.
            if (mCommentItem != null) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(mCommentItem.getComment());
            }
        } else if (id == R.id.deleteTv) {
            // The post's position travels with the comment id. With no item or no listener,
            // nothing is deleted, but the dialog still closes.
            if (mCommentItem != null && mListener != null) {
                mListener.deleteComment(mCirclePosition, mCommentItem.getId());
            }
        }
        // Runs after every click, whether or not an action ran.
        dismiss();
    }
}
