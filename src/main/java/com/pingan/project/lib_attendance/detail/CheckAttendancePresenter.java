/*
 * Builds the query for a student's or a teacher's attendance records, sends it through
 * CheckAttendanceManager, and turns the JSON reply into the list that BaseRefreshPresenter
 * displays. The network callback hands loading state and results to the base class. parseDataList
 * also sends the reply's top-level fields to the view before it returns the att_list entries.
 */
package com.pingan.project.lib_attendance.detail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pingan.project.lib_attendance.bean.AttendanceBean;
import com.pingan.project.lib_attendance.bean.AttendanceListBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;
import java.util.List;

public class CheckAttendancePresenter extends BaseRefreshPresenter<AttendanceListBean,ICheckAttendanceView> {
    private CheckAttendanceManager mManager;
    public CheckAttendancePresenter() {
        mManager = new CheckAttendanceManager(new CheckAttendanceRepositoryImpl());
    }
    /**
     * A teaOrStuFlag of 0 sends the id as tea_id to the TeaAtt endpoint; any other value, such as
     * 1, sends it as stu_id to the Pajx endpoint.
     */
    public void getData(String stu_id, int teaOrStuFlag, String attandanceType, String startTime, String endTime,String certType) {
        LinkedHashMap<String, String> mMap = getMap();
        String name = "";
        if (teaOrStuFlag == 0) {
            mMap.put("tea_id", stu_id);
            name = "TeaAtt/get_att_tea_group_list";
        } else {
            mMap.put("stu_id", stu_id);
            name = "Pajx/get_att_stu_group_list";
        }
        // scope_day is always sent as an empty string; the period comes only from start_time and
        // end_time.
        mMap.put("scope_day", "");
        mMap.put("att_type", attandanceType);
        mMap.put("start_time", startTime);
        mMap.put("end_time", endTime);
        mMap.put("equ_no", certType);
        mManager.getDataList(name, mMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String desc, String data) {
                success(desc, data);
            }

            @Override
            public void onFailure(int code, String desc, String data) {
                failure(code, desc, data);
            }
        });
    }

    /**
     * Each request gets a new LinkedHashMap, so its parameters keep insertion order and no request
     * sees another request's keys.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<String, String>();
    }

    @Override
    protected List<AttendanceListBean> parseDataList(String data) throws JsonSyntaxException {
        // A JsonSyntaxException from Gson passes to the caller. If Gson yields null, this returns
        // null and does not touch the view.
        AttendanceBean attendanceBean = new Gson().fromJson(data, AttendanceBean.class);
        if (attendanceBean != null) {
            // The header data reaches the view before the list goes back to the base class.
            mView.showHeadData(attendanceBean);
            return attendanceBean.getAtt_list();
        }
        return null;
    }
}
