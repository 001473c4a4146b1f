/*
 * Collects one student leave request and submits it through LeaveApprovalPresenter. Each form row
 * opens a picker. The student comes back as an activity result, the type comes from a dialog, and
 * the three times come from TimePickerUtil callbacks; each value is stored in a field. Submit
 * checks that all five fields are set, asks for confirmation, and sends them with the trimmed
 * reason as one map. addSuccess then opens the leave record screen and closes this one. A bottom
 * popup behind tvMore leads to the approval or record screens, and returning from approval with
 * result 400 reloads the head teacher info.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.utils.TimePickerUtil;
import com.pingan.project.lib_comm.view.CircleCornerDialog;
import com.pingan.project.lib_comm.view.CommonPopWindow;
import com.pingan.project.lib_comm.view.LeaveDialog;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.leave.record.LeaveStudentActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @description 学生请假
 */
@Route(path = "/main/LeaveApplyActivity")
public class LeaveApplyActivity extends BaseMvpAct<LeaveApprovalPresenter, ILeaveApprovalView> implements ILeaveApprovalView, View.OnClickListener, CommonPopWindow.ViewClickListener {

    private TextView tvLeaveStudent, tvLeaveType, tvLeaveStart, tvLeaveEnd, tvLeaveSclTime, tvMore;
    private LinearLayout llContent;
    private EditText etLeaveCause;

    private Badge badgeView;

    private TimePickerUtil timePickerUtil;
    /**
     * Set only in onActivityResult for request code 200; it stays null until a student is picked,
     * which blocks submit.
     */
    private String stu_id;                  // 学生id
    /**
     * -1 means no type chosen yet; otherwise it holds the position picked in LeaveDialog, which
     * indexes the student_leave_type array.
     */
    private int leave_type = -1;            // 请假类型
    /**
     * These three times are set only by the TimePickerUtil callbacks and stay null until picked,
     * which is what checkParams tests.
     */
    private String leave_time;              // 离校时间
    private String start_time;              // 起始时间
    private String end_time;                // 结束时间

    @Override
    protected LeaveApprovalPresenter initPresenter() {
        return new LeaveApprovalPresenter();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_leave);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("请假申请");

        tvLeaveStudent = (TextView) findViewById(R.id.tv_leave_student);
        tvLeaveType = (TextView) findViewById(R.id.tv_leave_type);
        tvLeaveStart = (TextView) findViewById(R.id.tv_leave_start);
        tvLeaveEnd = (TextView) findViewById(R.id.tv_leave_end);
        tvLeaveSclTime = (TextView) findViewById(R.id.tv_leave_scl_time);
        tvMore = (TextView) findViewById(R.id.tv_more);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        etLeaveCause = (EditText) findViewById(R.id.et_leave_cause);
        // These three calls must run after the findViewById lookups above, since they use tvMore
        // and the three time TextViews.
        initClickListener();
        initMoreInfo();
        initTimePicker();
    }

    private void initClickListener() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        LinearLayout llStudent = (LinearLayout) findViewById(R.id.ll_leave_student);
        LinearLayout llType = (LinearLayout) findViewById(R.id.ll_leave_type);
        LinearLayout llStart = (LinearLayout) findViewById(R.id.ll_leave_start);
        LinearLayout llEnd = (LinearLayout) findViewById(R.id.ll_leave_end);
        LinearLayout llScl = (LinearLayout) findViewById(R.id.ll_leave_scl_time);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);

        ivBack.setOnClickListener(this);
        llStudent.setOnClickListener(this);
        llType.setOnClickListener(this);
        llStart.setOnClickListener(this);
        llEnd.setOnClickListener(this);
        llScl.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void initMoreInfo() {
        // The badge is bound to the tvMore label, and loadBadgeData starts the head teacher info
        // request right away.
        badgeView = new QBadgeView(mContext).bindTarget(tvMore);
        loadBadgeData();
        // The keyboard is hidden first so it does not cover the popup shown at the bottom of
        // llContent.
        tvMore.setOnClickListener(v -> {
            hideKeyboard();
            showPopup();
        });
    }

    private void initTimePicker() {
        // The picker gets the start, end and leave-time TextViews together with the "yyyy-MM-dd
        // HH:mm" pattern, and reports each choice as a string through the listener below.
        timePickerUtil = new TimePickerUtil(mContext, tvLeaveStart, tvLeaveEnd, tvLeaveSclTime, "yyyy-MM-dd HH:mm");
        timePickerUtil.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void timeSelected(String original) {
                leave_time = original;
            }

            @Override
            public void backTimeSelected(Date date, String original) {

            }

            @Override
            public void startTimeSelected(String original) {
                start_time = original;
            }

            @Override
            public void endTimeSelected(String original) {
                end_time = original;
            }
        });
    }

    private void loadBadgeData() {
        // An empty map is sent, so the request carries no extra parameters.
        mPresenter.loadHeadTeacherInfo(new LinkedHashMap<>());
    }

    /**
     * Returns true as soon as any argument is null, after prompting through T. An empty string
     * passes, so only values never picked stop submission. For example, if stu_id is null it
     * prompts and returns true, and onClick returns before the dialog.
     */
    private boolean checkParams(String... params) {
        for (String param : params) {
            if (param == null) {
                T("请完整填写请假信息");
                return true;
            }
        }
        return false;
    }

    private void showLeaveTypeDialog() {
        LeaveDialog leaveDialog = new LeaveDialog(mContext);
        // The current leave_type is passed in as the selection, which is -1 on first open.
        leaveDialog.setLeaveBeans(getLeaveTypeList(), leave_type);
        leaveDialog.setConfirmListener((position, content) -> {
            // The picked position becomes the value later sent as leave_type, and the shown text
            // comes from the same dialog item.
            leave_type = position;
            tvLeaveType.setText(content);
            Log.e("rcw", "leave_type=" + leave_type);
        });
        leaveDialog.show();
    }

    private List<String> getLeaveTypeList() {
        // The order of this resource array defines the positions, so reordering it changes which
        // leave_type number is submitted.
        String[] leaves = getResources().getStringArray(R.array.student_leave_type);
        return Arrays.asList(leaves);
    }

    private void showPopup() {
        // Passing this as the click listener makes CommonPopWindow call popupChildView, which
        // wires the approval and record rows.
        CommonPopWindow.newBuilder()
                .setView(R.layout.leave_popup_bottom)
                .setViewOnClickListener(this)
                .build(mContext)
                .showAtBottom(llContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 comes from the student row. A result of 300 with data fills stu_id and the
        // shown name; any other result leaves both unchanged.
        if (requestCode == 200 && resultCode == 300 && data != null) {
            String stu_name = data.getStringExtra("stu_name");
            stu_id = data.getStringExtra("stu_id");
            tvLeaveStudent.setText(stu_name);
        } else if (requestCode == 300 && resultCode == 400) {
            loadBadgeData();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, including back, hides the soft keyboard before it is handled.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:                      // 返回
                onClickBack();
                break;
            case R.id.ll_leave_student:
                // Request code 200 must match the first branch of onActivityResult so the picked
                // student is read back.
                ARouter.getInstance().build("/main/StudentActivity").navigation(this, 200);
                break;
            case R.id.ll_leave_type:
                showLeaveTypeDialog();
                break;
            case R.id.ll_leave_start:
                timePickerUtil.initStartTimePicker(true);
                break;
            case R.id.ll_leave_end:
                // The end picker takes start_time as its starting point, so it is not opened until
                // a start time exists.
                if (TextUtils.isEmpty(start_time)) {
                    T("请选择开始时间");
                    return;
                }
                timePickerUtil.initEndTimePicker(start_time, true);
                break;
            case R.id.ll_leave_scl_time:
                timePickerUtil.initTimePicker("离校", true);
                break;
            case R.id.btn_submit:
                // leave_type -1 is turned into null so the same null check covers all five fields.
                // For example, with type 0 picked it passes as "0".
                if (checkParams(leave_type == -1 ? null : String.valueOf(leave_type), stu_id, leave_time, start_time, end_time)) {
                    return;
                }
                // The reason is read before the dialog opens and is optional; an empty string is
                // still sent as leave_reason.
                String leaveCause = etLeaveCause.getText().toString().trim();
                CircleCornerDialog cornerDialog = new CircleCornerDialog(mContext);
                cornerDialog.setMessage("是否提交请假申请");
                cornerDialog.setConfirmListener((message) -> {
                    // start_time is sent under the key begin_time, and leave_type goes as its
                    // decimal string.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("stu_id", stu_id);
                    map.put("leave_type", String.valueOf(leave_type));
                    map.put("leave_time", leave_time);
                    map.put("begin_time", start_time);
                    map.put("end_time", end_time);
                    map.put("leave_reason", leaveCause);
                    // On success the presenter calls addSuccess below; failures go to the
                    // presenter's checkError.
                    mPresenter.addStudentLeave(map);
                });
                cornerDialog.show();
                break;
        }
    }

    @Override
    public void showHeadTeacherInfo(String info) {

    }

    @Override
    public void addSuccess() {
        // The activity finishes after opening the record list, so Back does not return to the
        // already submitted form.
        startActivity(new Intent(mContext, LeaveStudentActivity.class));
        finish();
    }

    @Override
    public void approvalSuccess(String leave_id, String message) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View childView) {
        TextView tvApproval = (TextView) childView.findViewById(R.id.tv_approval);
        TextView tvRecord = (TextView) childView.findViewById(R.id.tv_record);

        tvApproval.setOnClickListener((v) -> {
            // Request code 300 matches the reload branch in onActivityResult, so approving there
            // refreshes the head teacher info here.
            ARouter.getInstance().build("/main/LeaveApprovalActivity").navigation(this, 300);
            popupWindow.dismiss();
        });

        tvRecord.setOnClickListener((v) -> {
            // The record screen is opened without a request code and this activity is finished, so
            // the form is dropped.
            ARouter.getInstance().build("/main/LeaveStudentActivity").navigation();
            finish();
            popupWindow.dismiss();
        });
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        //如果软键盘已经显示，则隐藏
        View view = getWindow().peekDecorView();//可能获取到空
        // peekDecorView returns null if the window has no decor view yet, and then there is no
        // token to hide the keyboard from.
        if (view != null) {//如果不为空，则强制关闭软件盘，获取系统级服务的方法。
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
