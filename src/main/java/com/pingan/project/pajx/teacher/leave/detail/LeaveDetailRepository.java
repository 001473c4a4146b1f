/*
 * Declares the five server calls of the leave-detail screen; each takes its request parameters in
 * an insertion-ordered map and reports the outcome through a NetCallBack.
 */
package com.pingan.project.pajx.teacher.leave.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface LeaveDetailRepository {
    void cancelApply(LinkedHashMap<String, String> map, NetCallBack callBack);

    void approvalLeavePass(LinkedHashMap<String, String> map, NetCallBack callBack);

    void approvalLeaveReject(LinkedHashMap<String, String> map, NetCallBack callBack);

    void showLeaveInfo(LinkedHashMap<String, String> map, NetCallBack callBack);

    void setBackTime(LinkedHashMap<String, String> map, NetCallBack callBack);
}
