/*
 * Fetches one teacher's attendance records for a time window and feeds them into the
 * BaseRefreshPresenter flow. getData builds the request map and maps the network callbacks to the
 * base handlers for loading, success, failure and hiding the loader. parseDataList turns the
 * response JSON into the row list. It also pushes the whole bean to the view's header first.
 */
package com.pingan.project.lib_attendance.teacher.att_detail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pingan.project.lib_attendance.bean.AttTeacherBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;
import java.util.List;

public class TeacherAttPresenter extends BaseRefreshPresenter<AttTeacherBean.AttListBean, ITeacherAttView> {

    private TeacherAttManager mManager = new TeacherAttManager(new TeacherAttRepositoryImpl());

    /**
     * A fresh ordered map sends tea_id, start_time and end_time in that order; onUnify hides the
     * loading indicator that onBefore showed.
     */
    public void getData(String tea_id, String start_time, String end_time) {
        LinkedHashMap<String, String> map = getMap();
        map.put("tea_id", tea_id);
        map.put("start_time", start_time);
        map.put("end_time",end_time);

        mManager.getData("TeaAtt/get_att_tea_group_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String json) {
                success(msg, json);
            }

            @Override
            public void onFailure(int code, String msg, String json) {
                failure(code, msg, json);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * A new map on every call means requests never share parameters.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<String, String>();
    }

    @Override
    protected List<AttTeacherBean.AttListBean> parseDataList(String json) throws JsonSyntaxException {
        AttTeacherBean attTeacherBean = new Gson().fromJson(json, AttTeacherBean.class);
        // Gson yields null for empty JSON; then the header is left unchanged and null is returned
        // as the list.
        if (attTeacherBean!=null) {
            mView.showHeadData(attTeacherBean);
            return attTeacherBean.getAtt_list();
        }else {
            return null;
        }

    }
}
