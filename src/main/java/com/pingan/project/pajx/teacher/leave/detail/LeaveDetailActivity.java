/*
 * Shows one leave request fetched by leave_id and offers the actions the server allows for it. The
 * presenter's JSON is parsed with Gson and written into the text views. auth_code picks which
 * buttons appear, and the approval timeline is rebuilt with a first submission step. Cancel goes
 * through a confirm dialog, reject and approve open LeaveApprovalActivity for a result, and the
 * return time is picked with TimePickerUtil. After each success, initData fetches the details
 * again. Leaving posts EventMessage 901 or 900 depending on the type extra.
 */
package com.pingan.project.pajx.teacher.leave.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.TimePickerUtil;
import com.pingan.project.lib_comm.view.CircleCornerDialog;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.LeaveInfoBean;
import com.pingan.project.pajx.teacher.leave.approval.LeaveApprovalActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeaveDetailActivity extends BaseMvpAct<LeavePresenter, ILeaveDetailView> implements ILeaveDetailView, View.OnClickListener {

    /**
     * 请假单Id
     **/
    private String leave_id;
    /**
     * 审批流程list
     */
    private List<LeaveInfoBean.RelationBean> leaveProcessBeans = new ArrayList<>();
    /**
     * 业务审批流Adapter
     */
    private LeaveProcessAdapter mAdapter;
    /**
     * 操作按钮总布局
     */
    private RelativeLayout rlOperate;
    /**
     * 撤销按钮布局
     */
    private RelativeLayout rlCancel;
    /**
     * 审批布局，用于存放审批通过和拒绝按钮
     */
    private LinearLayout llApproval;
    /**
     * 设置返校时间
     */
    private TextView tvSetTime;
    /**
     * 姓名+请假
     */
    private TextView tvTitle;
    /**
     * 请假类型
     */
    private TextView tvLeaveType;
    /**
     * 申请时间
     */
    private TextView tvCreateTime;
    /**
     * 请假状态
     */
    private TextView tvLeaveStatus;
    /**
     * 开始时间
     */
    private TextView tvStartTime;
    /**
     * 结束时间
     */
    private TextView tvEndTime;
    /**
     * 离校时间
     */
    private TextView tvLeaveTime;
    /**
     * 返校时间
     */
    private TextView tvBackTime;
    /**
     * 请假理由
     */
    private TextView tvLeaveReason;
    /**
     * 返校时间
     */
    private String back_time;
    /**前页面是否从审批界面跳转来的*/
    private String type;
    /**请假学生名称*/
    private String stu_name;
    /**
     * 时间选择器
     */
    private TimePickerUtil timePickerUtil;

    /**
     * Same codes as the list adapter, except that "3" reads "已撤销". The colour is set on tvStatus
     * and the label is returned, and null or empty input becomes "" so the switch falls to
     * default.
     */
    private String getLeaveStatus(TextView tvStatus, String status) {
        if (TextUtils.isEmpty(status)) {
            status = "";
        }

        switch (status) {
            case "0":
                tvStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                return "审核通过";
            case "1":
                tvStatus.setTextColor(getResources().getColor(R.color.colorOrange));
                return "待审核";
            case "2":
                tvStatus.setTextColor(getResources().getColor(R.color.colorRed));
                return "未通过";
            case "3":
                tvStatus.setTextColor(getResources().getColor(R.color.color99));
                return "已撤销";
            default:
                tvStatus.setTextColor(getResources().getColor(R.color.color99));
                return "";
        }
    }

    private String getLeaveType(String type) {

        if (TextUtils.isEmpty(type)) {
            type = "";
        }

        switch (type) {
            case "0":
                return "事假";
            case "1":
                return "病假";
            case "2":
                return "其它";
            default:
                return "未知";

        }
    }

    /**
     * Only looks the views up. It must run before initData, since showLeaveInfo writes into these
     * fields.
     */
    private void initBaseView() {
        tvTitle = findViewById(R.id.tv_title);
        tvLeaveType = findViewById(R.id.tv_leave_type);
        tvLeaveStatus = findViewById(R.id.tv_leave_status);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvLeaveTime = findViewById(R.id.tv_leave_time);
        tvBackTime = findViewById(R.id.tv_back_time);
        tvLeaveReason = findViewById(R.id.tv_leave_reason);
    }

    /**
     * Fetches the request by leave_id, and the result comes back through showLeaveInfo. This is
     * also the reload path after a cancel, after a return-time change and after an approval that
     * returns result 400.
     */
    private void initData() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("leave_id", leave_id);
        mPresenter.showLeaveInfo(linkedHashMap);
    }

    private void initOperateView() {
        rlOperate = findViewById(R.id.rl_operate);
        rlCancel = findViewById(R.id.rl_cancel);
        llApproval = findViewById(R.id.ll_approval);

        TextView tvReject = findViewById(R.id.tv_leave_reject);
        TextView tvPass = findViewById(R.id.tv_leave_pass);
        tvSetTime = findViewById(R.id.tv_set_time);

        rlCancel.setOnClickListener(this);
        tvReject.setOnClickListener(this);
        tvPass.setOnClickListener(this);
        tvSetTime.setOnClickListener(this);
    }

    private void initRecyclerView() {
        RecyclerView rvAuditor = findViewById(R.id.rv_approval_process);
        rvAuditor.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter is built over leaveProcessBeans, and showLeaveInfo refills that list in
        // place and then calls notifyDataSetChanged. mAdapter must therefore exist before the
        // first load returns.
        rvAuditor.setAdapter(mAdapter = new LeaveProcessAdapter(mContext, leaveProcessBeans, R.layout.leave_process_item));
    }

    private void initTimePicker() {
        timePickerUtil = new TimePickerUtil(mContext,"yyyy-MM-dd HH:mm");

        timePickerUtil.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void startTimeSelected(String startTime) {
            }

            @Override
            public void endTimeSelected(String endTime) {

            }

            @Override
            public void backTimeSelected(Date date,String backTime) {
                // A picked time is sent at once with leave_id, without a separate confirm. On
                // success, setBackTimeSuccess refills the screen from the server.
                back_time = backTime;

                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("leave_id", leave_id);
                linkedHashMap.put("back_time", back_time);
                mPresenter.setBackTime(linkedHashMap);
            }

            @Override
            public void timeSelected(String backTime) {

            }
        });
    }

    private void showOperateView(LeaveInfoBean infoBean) {
        // All three groups are hidden first because this runs again after every reload; without
        // that step, buttons from an earlier auth_code would stay visible.
        rlCancel.setVisibility(View.GONE);
        llApproval.setVisibility(View.GONE);
        tvSetTime.setVisibility(View.GONE);

        /**
         * auth_code： 权限code 0不展示按钮 1 撤销 2 同意和拒绝 3 设置返校时间
         * leave_status: 请假状态 0:同意 1待审 2拒绝 3取消
         */
        int auth_code = infoBean.getAuth_code();

        // Example: auth_code 2 shows only llApproval inside a visible rlOperate. Codes outside 0
        // to 3 match no case, so the three groups stay hidden and rlOperate keeps its previous
        // visibility.
        switch (auth_code) {
            case 0:
                rlOperate.setVisibility(View.GONE);
                break;
            case 1:
                rlCancel.setVisibility(View.VISIBLE);
                rlOperate.setVisibility(View.VISIBLE);

                break;
            case 2:
                llApproval.setVisibility(View.VISIBLE);
                rlOperate.setVisibility(View.VISIBLE);

                break;
            case 3:
                tvSetTime.setVisibility(View.VISIBLE);
                rlOperate.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * 跳转审批界面
     *
     * @param type "0"拒绝，"1"同意
     */
    private void skip2Approval(String type) {
        // TYPE "0" means reject and "1" means approve. stu_name holds the name from the last
        // loaded details and is null before the first load.
        Intent intent = new Intent(mContext, LeaveApprovalActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("LEAVE_ID", leave_id);
        intent.putExtra("STU_NAME",stu_name);

        // Request code 200 is the one onActivityResult checks together with result 400.
        startActivityForResult(intent, 200);
    }

    @Override
    protected LeavePresenter initPresenter() {
        return new LeavePresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showLeaveInfo(String data) {
        LeaveInfoBean infoBean = new Gson().fromJson(data, LeaveInfoBean.class);

        stu_name = infoBean.getStu_name();

        tvTitle.setText(infoBean.getStu_name() + "的请假");
        tvLeaveType.setText(getLeaveType(infoBean.getLeave_type()));

        // All five timestamps go through DateUtils.getLeaveInfoTime, while the list rows use
        // getYMDHMTime.
        tvCreateTime.setText(DateUtils.getLeaveInfoTime(infoBean.getCreate_time()));
        tvStartTime.setText(DateUtils.getLeaveInfoTime(infoBean.getBegin_time()));
        tvEndTime.setText(DateUtils.getLeaveInfoTime(infoBean.getEnd_time()));
        tvLeaveTime.setText(DateUtils.getLeaveInfoTime(infoBean.getLeave_time()));
        tvBackTime.setText(DateUtils.getLeaveInfoTime(infoBean.getBack_time()));
        tvLeaveReason.setText(infoBean.getLeave_reason());

        String leave_status = infoBean.getLeave_status();
        tvLeaveStatus.setText(getLeaveStatus(tvLeaveStatus, leave_status));

        showOperateView(infoBean);

        List<LeaveInfoBean.RelationBean> relations = infoBean.getRelation();

        // With null or empty relations the list is not cleared, so it keeps whatever an earlier
        // load put there.
        if (relations != null && relations.size() > 0) {
            // The timeline is rebuilt on each load: first a "发起申请" step made from the student's
            // name, create_time and picture, then the server's relation entries. Example: two
            // relations give three rows.
            leaveProcessBeans.clear();

            //addLeaveData
            leaveProcessBeans.add(new LeaveInfoBean.RelationBean(infoBean.getStu_name(), infoBean.getCreate_time(), "发起申请", "-1", infoBean.getStu_pic()));

            leaveProcessBeans.addAll(relations);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelApply() {
        // Called after a confirmed cancel; the reload brings the new status and buttons.
        initData();
    }

    @Override
    public void showApprovalResult() {

    }

    @Override
    public void setBackTimeSuccess() {
        initData();
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();

        // Read before initView because initData sends leave_id. type is "0" when opened from
        // ApprovalLeaveFragment and is only used in onClickBack.
        leave_id = getIntent().getStringExtra("leave_id");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_leave_detail);
    }

    @Override
    protected void initView() {

        // Views and adapter are set up before initData so that showLeaveInfo finds them ready.
        setHeadTitle("申请详情");
        initBaseView();
        initOperateView();
        initRecyclerView();
        initData();

        initTimePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful approval reloads; LeaveApprovalActivity's cancel result 300 leaves the
        // screen as it is.
        if (requestCode == 200 && resultCode == 400) {
            //审批成功
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel: {
                CircleCornerDialog dialog = new CircleCornerDialog(mContext);
                dialog.setTitle("撤销提示");
                dialog.setMessage("您确定要撤销该条请假信息吗，撤销后不可恢复");
                dialog.setConfirmTextColor(getResources().getColor(R.color.colorPrimary));

                // The request is sent only when the dialog is confirmed, and the lambda's argument
                // is not used.
                dialog.setConfirmListener((time) -> {
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("leave_id", leave_id);
                    mPresenter.cancelLeaveApply(linkedHashMap);
                });

                dialog.show();
            }
            break;
            case R.id.tv_leave_reject:
                skip2Approval("0");
                break;

            case R.id.tv_leave_pass:
                skip2Approval("1");
                break;
            case R.id.tv_set_time:

                // The chosen time comes back through backTimeSelected, which is set up in
                // initTimePicker.
                timePickerUtil.initBackTimePicker("返校",true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickBack() {
        // ApprovalLeaveFragment listens for 901 to reload its list; any other type, including a
        // missing one, posts 900.
        if (TextUtils.equals("0",type)){
            EventBus.getDefault().post(new EventMessage(901));
        }else {
            EventBus.getDefault().post(new EventMessage(900));
        }

        super.onClickBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
