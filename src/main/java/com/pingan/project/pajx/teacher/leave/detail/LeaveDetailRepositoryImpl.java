/*
 * Implements the leave-detail repository by passing every call, unchanged, to the shared HttpUtil
 * instance with a fixed StuLeave endpoint path, so the map becomes the request parameters and the
 * callback receives the response.
 */
package com.pingan.project.pajx.teacher.leave.detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class LeaveDetailRepositoryImpl implements LeaveDetailRepository{

    @Override
    public void cancelApply(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/leaveCanceled", map,callBack);
    }

    /**
     * Approve, reject and cancel differ only in the endpoint path; the map must already hold
     * whatever fields that endpoint reads.
     */
    @Override
    public void approvalLeavePass(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/leavePassed", map,callBack);
    }

    @Override
    public void approvalLeaveReject(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/leaveFailed", map,callBack);
    }

    @Override
    public void showLeaveInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/getLeaveDetail", map,callBack);
    }

    @Override
    public void setBackTime(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("StuLeave/addBackTime", map,callBack);
    }
}
