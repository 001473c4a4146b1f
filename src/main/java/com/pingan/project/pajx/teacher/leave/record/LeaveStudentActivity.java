/*
 * Shows the leave-request list for a single grade and class, using the same presenter and adapter
 * as the record fragment. The grade and class come from the user's role, or from the launching
 * intent for managers. A toolbar icon opens a search screen, and a matching result reloads the
 * list. The time picker sends a return-to-school time, and a successful save also reloads.
 */
package com.pingan.project.pajx.teacher.leave.record;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.TimePickerUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.LeaveStudentBean;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * <p>
 * 学生请假
 */
@Route(path = "/main/LeaveStudentActivity")
public class LeaveStudentActivity extends BaseRecyclerAct<LeaveStudentBean.ListBean, LeavePresenter, ILeaveView>
        implements ILeaveView {

    private String gra_id, cls_id, leave_id;

    private LeaveStudentAdapter mAdapter;

    private TimePickerUtil timePickerUtil;

    private void initTimePicker() {
        // The picker formats times as "yyyy-MM-dd HH:mm"; only the return-time callback sends a
        // request.
        timePickerUtil = new TimePickerUtil(mContext, "yyyy-MM-dd HH:mm");
        timePickerUtil.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void startTimeSelected(String startTime) {

            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void backTimeSelected(Date date, String backTime) {
                // Pairs the formatted return time with leave_id.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("back_time", backTime);
                map.put("leave_id", leave_id);
                mPresenter.setBackSchoolTime(map);
            }

            @Override
            public void endTimeSelected(String endTime) {

            }

            @Override
            public void timeSelected(String time) {

            }
        });
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        UserRoleBean userRoleBean = getUserRoleBean();
        gra_id = userRoleBean.getGra_id();
        cls_id = userRoleBean.getCls_id();
        // For managers, the role's ids are replaced with the intent extras. An extra that is
        // missing gives null.
        if (CommUtil.isManager(mContext)) {
            cls_id = getIntent().getStringExtra("cls_id");
            gra_id = getIntent().getStringExtra("gra_id");
        }
    }

    @Override
    protected LeavePresenter initPresenter() {
        return new LeavePresenter();
    }

    @Override
    protected void getHttpData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page", page + "");
        map.put("cls_id", cls_id);
        map.put("gra_id", gra_id);
        mPresenter.getList(map);
    }

    @Override
    public void hasNextData(boolean hasNext) {

    }

    @Override
    protected BaseAdapter<LeaveStudentBean.ListBean> getRecyclerAdapter() {
        return mAdapter = new LeaveStudentAdapter(mContext, mDataList, R.layout.leave_student_item);
    }

    @Override
    protected void initView() {
        setHeadTitle("学生请假");
        // Request code 200 ties the search screen to the check in onActivityResult.
        setToolBarViewStubImageRes(R.drawable.search).setOnClickListener(v -> ARouter.getInstance().build("/main/LeaveSearchActivity")
                .withString("gra_id", gra_id)
                .withString("cls_id", cls_id)
                .navigation(this, 200));
        initTimePicker();
        super.initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the search screen returns the result code 500.
        if (requestCode == 200 && resultCode == 500)
            pullDown();
    }

    @Override
    protected void onClickBack() {
        // Head teachers are routed to StudentLeaveActivity before this screen closes.
        if (CommUtil.isHeadTeacher(mContext))
            ARouter.getInstance().build("/main/StudentLeaveActivity").navigation();
        super.onClickBack();
    }

    @Override
    public void setBackTimeSuccess() {
        pullDown();
    }
}
