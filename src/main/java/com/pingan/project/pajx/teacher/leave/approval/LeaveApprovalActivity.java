/*
 * Confirms one leave decision. The caller passes TYPE, LEAVE_ID and STU_NAME, and the screen shows
 * a red reject line or a green approve line for that student. The post button sends leave_id plus
 * the typed remark to LeaveApprovalPresenter as a reject or an agree. On success it posts
 * EventMessage 998, sets result 400 and closes; cancel or back sets result 300 instead, and
 * LeaveDetailActivity reloads only on 400.
 */
package com.pingan.project.pajx.teacher.leave.approval;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.leave.apply.ILeaveApprovalView;
import com.pingan.project.pajx.teacher.leave.apply.LeaveApprovalPresenter;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 请假审批
 */
@Route(path = "/main/LeaveApprovalActivity")
public class LeaveApprovalActivity extends BaseMvpAct<LeaveApprovalPresenter, ILeaveApprovalView> implements ILeaveApprovalView, View.OnClickListener {

    /**审批备注编辑*/
    private EditText etRemark;
    /**审批类型，"0"为拒绝，其它为同意*/
    private String type;
    /**请假学生名称*/
    private String stu_name;
    /**
     * 请假单id
     */
    private String leave_id;

    /**
     * 获取表单实体类
     *
     * @return LinkedHashMap<String, String>封装请求参数的对象
     */
    private LinkedHashMap<String, String> getLinkedHashMap() {
        // The remark is sent as typed, so an empty field sends an empty audit_remark.
        String remark = etRemark.getText().toString();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("leave_id", leave_id);
        map.put("audit_remark", remark);
        return map;
    }

    @Override
    protected LeaveApprovalPresenter initPresenter() {
        return new LeaveApprovalPresenter();
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void approvalSuccess(String title, String des) {
        EventBus.getDefault().post(new EventMessage(998));
        // 400 is the result LeaveDetailActivity waits for on request 200 before it re-fetches the
        // request and its new status.
        setResult(400);
        finish();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // Extras are read here, before initView, because initView builds the description from type
        // and stu_name.
        stu_name = getIntent().getStringExtra("STU_NAME");
        type = getIntent().getStringExtra("TYPE");
        leave_id = getIntent().getStringExtra("LEAVE_ID");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_approval_leave);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("请假审批");

        etRemark = findViewById(R.id.et_remark);

        TextView tvDes = findViewById(R.id.tv_des);
        TextView tvPost = findViewById(R.id.tv_post);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        // Only "0" means reject; any other value, including a missing TYPE, shows the approve
        // text.
        if (TextUtils.equals("0",type)){
            tvDes.setTextColor(getResources().getColor(R.color.colorRed));
            tvDes.setText("拒绝"+ stu_name +"的请假申请");
        } else {
            tvDes.setTextColor(getResources().getColor(R.color.colorGreen));
            tvDes.setText("同意"+ stu_name +"的请假申请");
        }

        tvPost.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void onClickBack() {
        // 300 differs from 400, so the detail screen does not reload after a cancelled approval.
        setResult(300);
        super.onClickBack();
    }

    @Override
    public void showHeadTeacherInfo(String jsonArray) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                onClickBack();
                break;
            case R.id.tv_post:

                    // Same "0" test as in initView, so the action sent matches the text the user
                    // saw.
                    if (TextUtils.equals("0", type)) {//拒绝
                        mPresenter.postApprovalReject(getLinkedHashMap(), "REJECT");
                    } else {//同意
                        mPresenter.postApprovalAgree(getLinkedHashMap(), "AGREE");
                    }

                break;
        }
    }
}
