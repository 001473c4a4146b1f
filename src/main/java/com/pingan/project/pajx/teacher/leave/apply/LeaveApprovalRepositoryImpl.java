/*
 * Implements each repository operation as a single HttpUtil.getRemoteData call on a fixed StuLeave
 * path, passing the map and callback through unchanged. Head teacher info uses getClassTeacherInfo
 * and a new request uses addLeaveInfo. Approve uses leavePassed and reject uses leaveFailed, so
 * renaming a method never changes the endpoint.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 请假申请
 */

public class LeaveApprovalRepositoryImpl implements LeaveApprovalRepository {


    @Override
    public void loadHeadTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/getClassTeacherInfo", map, callBack);
    }

    @Override
    public void addSuccess(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/addLeaveInfo", map, callBack);
    }

    @Override
    public void postApprovalAgree(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/leavePassed", map, callBack);
    }

    @Override
    public void postApprovalReject(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/leaveFailed", map, callBack);
    }
}
