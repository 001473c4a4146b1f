/*
 * Shows a centered dialog, 65% of the display wide, offering copy, delete and reply actions for
 * one comment. The constructor only stores the comment, its list position, both listeners and the
 * delete flag. onCreate then inflates the layout, sizes the window and wires the three buttons, so
 * the flag has to be set before the dialog is first shown. Each of the three buttons dismisses the
 * dialog, and each action is skipped when the comment is null.
 */
package com.pingan.project.lib_circle.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.detail.CircleDetailActivity;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.listener.OnPopOperListener;

public class CommentDeleteDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnPopOperListener mListener;
    private CommentItem mCommentItem;
    private int mCirclePosition;
    private CircleDetailActivity.OnResponseListener mResponseListener;
    private boolean canDelete;

    public CommentDeleteDialog(@NonNull Context context, CommentItem item, int circlePosition, OnPopOperListener listener, CircleDetailActivity.OnResponseListener responseListener, boolean canDelete) {
        super(context, R.style.comment_dialog);
        mContext = context;
        mCommentItem = item;
        mCirclePosition = circlePosition;
        mListener = listener;
        mResponseListener = responseListener;
        this.canDelete = canDelete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_delete);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        Display defaultDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width comes from the full default display, not from the parent, and is truncated by the
        // int cast; for example, a 1080px-wide display gives a 702px dialog.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.65);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
    }

    private void initView() {
        TextView copyTv = findViewById(R.id.copyTv);
        copyTv.setOnClickListener(this);
        TextView deleteTv = findViewById(R.id.deleteTv);
        TextView responseTv = findViewById(R.id.responseTv);
        ImageView line = findViewById(R.id.line);
        // When deletion is not allowed, the delete option and its divider are both set to GONE so
        // no empty space is left. The click listener is still attached below, but a GONE view
        // cannot be tapped.
        if (canDelete) {
            deleteTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        deleteTv.setOnClickListener(this);
        responseTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.copyTv) {
            if (mCommentItem != null) {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(mCommentItem.getComment());
            }
            this.dismiss();
        } else if (viewId == R.id.deleteTv) {
            if (mCommentItem != null) {
                // Deletion is delegated: the listener gets the stored circle position and the
                // comment id, and the dialog itself changes no data.
                mListener.deleteComment(mCirclePosition, mCommentItem.getId());
            }
            this.dismiss();
        } else if (viewId == R.id.responseTv) {
            if (mCommentItem != null) {
                // The reply action passes nothing about the comment. The null check only decides
                // whether the callback runs at all.
                mResponseListener.onResponse();
            }
            this.dismiss();
        }
    }

}
