package com.pingan.project.lib_comm.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.utils.exit.ExitDialogUtil;

/**
 * Forced-exit notice: shows the message and a single confirm button. It cannot be cancelled with
 * back or an outside tap; the confirm button runs the listener and closes the dialog.
 */
public class ExitAlertDialogFragment extends DialogFragment {
    private static final String KEY_MSG = "MSG";

    private OnClickListener listener;

    public static ExitAlertDialogFragment instance(String msg) {
        ExitAlertDialogFragment fragment = new ExitAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Recreated with its activity, the dialog has lost the listener ExitDialogUtil set; confirm
        // then runs the same logout on the new activity.
        if (listener == null) {
            listener = v -> ExitDialogUtil.getInstance().logout(requireActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exit_dialog, container, false);
        TextView tvDes = view.findViewById(R.id.tv_exit_dialog_des);
        View btnEnter = view.findViewById(R.id.btn_exit_dialog_enter);
        tvDes.setText(getArguments() == null ? null : getArguments().getString(KEY_MSG));
        btnEnter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
