/*
 * Shows a dialog with two choices, school notices and a notice board, plus a close icon, and
 * reports the chosen item to a registered OnItemClickListener. onCreateView inflates the layout,
 * wires the three click handlers, then stretches the dialog window to full width. Every tap
 * dismisses the dialog first. The listener is optional and is called only when it is set.
 */
package com.pingan.project.lib_notice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class NoticeAndGGBFragment extends DialogFragment {
    /**
     * Can be set directly or through setOnItemClickListener. While it is null, both choices only
     * close the dialog.
     */
    public OnItemClickListener onItemClickListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice_and_ggb, container, false);
        initView(view);
        // Relies on the dialog already existing when onCreateView runs, which holds when the
        // fragment is shown as a dialog.
        setLayoutParams();
        return view;
    }

    private void initView(View view) {
        ImageView ivDialogNoticeDelete = (ImageView) view.findViewById(R.id.iv_dialog_notice_delete);
        TextView tvDialogSchoolNotice = (TextView) view.findViewById(R.id.tv_dialog_school_notice);
        TextView tvDialogNoticeBoard = (TextView) view.findViewById(R.id.tv_dialog_notice_board);
        ivDialogNoticeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvDialogSchoolNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so a listener that opens another
                // screen does so after this dialog is gone.
                dismiss();
                if(onItemClickListener!=null){
                    onItemClickListener.clickSchoolNotice();
                }
            }
        });
        tvDialogNoticeBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onItemClickListener!=null){
                    onItemClickListener.clickNoticeBoard();
                }
            }
        });

    }

/*设置对话框的宽高，位置，padding等*/
    private void setLayoutParams() {
        // The three window settings work together: centring, zero decor padding and MATCH_PARENT
        // width make the dialog span the screen, and its height follows the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置位置为居中
            window.setGravity(Gravity.CENTER);
            //去掉四周内边距
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            //设置宽度为全屏
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);

        }
    }
    /**
     * One method fires per tap on the matching text, always after dismissal.
     */
    public interface OnItemClickListener{
        void clickSchoolNotice();

        void clickNoticeBoard();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
