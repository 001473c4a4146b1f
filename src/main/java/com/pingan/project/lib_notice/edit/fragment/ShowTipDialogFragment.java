/*
 * Shows a centred confirmation dialog at 80% of the screen width, with the message given to
 * newInstance. Confirm runs the registered OnConfirmClickListener, if any, and then dismisses; the
 * close icon and the cancel button only dismiss. Callers show the dialog and set the listener
 * before the user taps confirm.
 */
package com.pingan.project.lib_notice.edit.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.project.lib_comm.utils.ScreenUtils;
import com.pingan.project.lib_notice.R;

/**
 * 确认提示对话框
 */

public class ShowTipDialogFragment extends DialogFragment {
    private static final String DATA_DES = "DATA_DES";
    private Context mContext;
    private TextView mTvDes;
    /**
     * Assigned in setBottom from getDialog; all three click handlers dismiss through it.
     */
    private Dialog dialog;
    private String mDes;
    public OnConfirmClickListener onItemClickListener;

    private void initView(View view) {
        mTvDes = view.findViewById(R.id.tv_des);
        TextView mBtnConfirm = view.findViewById(R.id.btn_confirm);
        ImageView mIvClose = view.findViewById(R.id.iv_close);
        TextView mBtnCancel = view.findViewById(R.id.btn_cancel);

        mTvDes.setText(mDes);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener runs before dismiss, so its work, such as clearing selections
                    // in PublishFragment, happens while the dialog is still open.
                    onItemClickListener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public static ShowTipDialogFragment newInstance(String des) {
        ShowTipDialogFragment fragment = new ShowTipDialogFragment();
        Bundle args = new Bundle();
        args.putString(DATA_DES, des);
        fragment.setArguments(args);
        return fragment;
    }

    private void setBottom() {
        dialog = getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the screen, for example 864 px on a 1080 px screen; the height wraps
        // the content.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //参数传递
            mDes = getArguments().getString(DATA_DES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_tip, container, false);
        initView(view);
        // getDialog is already set here because DialogFragment creates its dialog before it
        // inflates the view.
        setBottom();
        return view;
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    /**
     * Kept in a plain field and read only when confirm is tapped.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
