/*
 * Pops up a list of leave type strings in a RecyclerView with one row pre-checked, reports the
 * tapped row's position and text to a ConfirmListener, and then closes itself. setLeaveBeans must
 * be called before the dialog is first shown. onCreate builds the adapter from the stored list and
 * position at that point, and later calls do not refresh the rows.
 */
package com.pingan.project.lib_comm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.R;

import java.util.List;

public class LeaveDialog extends AlertDialog {
    private List<String> leaveBeans;
    private ConfirmListener confirmListener;
    private Context context;
    /**
     * Row index shown as checked; it is handed to the adapter only when the view is built.
     */
    private int selectPosition;
    public LeaveDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        RecyclerView rv_leave = findViewById(R.id.rv_leave_type);
        LeaveTypeAdapter leaveTypeAdapter = new LeaveTypeAdapter(context, leaveBeans, R.layout.leave_type_item, selectPosition);
        rv_leave.setAdapter(leaveTypeAdapter);
        rv_leave.setLayoutManager(new LinearLayoutManager(context));
        rv_leave.setHasFixedSize(true);
        rv_leave.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        leaveTypeAdapter.setOnItemClickListener(new LeaveTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String leaveBean) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(position, leaveBean);
                }
                // The dialog closes on any row tap, even when no listener has been set.
                dismiss();
            }
        });
    }

    public interface ConfirmListener {
        /**
         * 确定修改
         * @param newPonsitionName
         */
        void onConfirmClick(int position, String newPonsitionName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_type_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Tapping outside cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        initView();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The list is stored as given, and both values only take effect if set before onCreate runs.
     */
    public void setLeaveBeans(List<String> leaveBeans, int selectPosition) {
        this.leaveBeans = leaveBeans;
        this.selectPosition = selectPosition;
    }
}
