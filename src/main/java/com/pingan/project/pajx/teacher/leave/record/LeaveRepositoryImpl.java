package com.pingan.project.pajx.teacher.leave.record;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * Sends each request to its StuLeave endpoint through the shared HttpUtil instance. The map and
 * callback are passed through unchanged, so the parameters and result handling come entirely from
 * the caller.
 */
public class LeaveRepositoryImpl implements LeaveRepository {
    @Override
    public void getList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/getLeaveList", map, netCallBack);
    }

    @Override
    public void postApprovalAgree(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/leavePassed", map, netCallBack);
    }

    @Override
    public void postApprovalReject(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/leaveFailed", map, netCallBack);
    }

    @Override
    public void setBackTime(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/addBackTime", map, netCallBack);
    }
}
