/*
 * Defines the four leave requests used by the leave screens: list, approve, reject and set the
 * return-to-school time. Each call takes its parameters as a map and reports through a
 * NetCallBack.
 */
package com.pingan.project.pajx.teacher.leave.record;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface LeaveRepository {
    /**
     * 获取列表
     */
    void getList(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    /**
     * 审批通过
     */
    void postApprovalAgree(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    /**
     * 审批驳回
     */
    void postApprovalReject(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    /**
     * 设置返校时间
     * 传递参数
     * leave_id 请假id
     * back_time 返校时间
     */
    void setBackTime(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
