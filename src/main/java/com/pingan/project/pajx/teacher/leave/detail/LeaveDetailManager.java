/*
 * Forwards each leave-detail action (load, cancel, approve, reject, set return time) to the
 * repository given at construction. The parameter map and NetCallBack are passed through
 * unchanged. None of these methods returns anything, so results arrive only through that callback.
 */
package com.pingan.project.pajx.teacher.leave.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 请假详情加载管理类
 */
class LeaveDetailManager {

    private LeaveDetailRepository repository;

    LeaveDetailManager(LeaveDetailRepository repository) {
        // The repository is stored as given; a null one only fails with NullPointerException when
        // an action is first called.
        this.repository = repository;
    }

    /**
     * 展示请假详情
     */
    void showLeaveInfo(LinkedHashMap<String, String> linkedHashMap, NetCallBack netCallBack) {
        repository.showLeaveInfo(linkedHashMap, netCallBack);
    }

    /**
     * 取消申请
     */
    void cancelApply(LinkedHashMap<String, String> linkedHashMap, NetCallBack netCallBack) {
        repository.cancelApply(linkedHashMap, netCallBack);
    }

    /**
     * 审批通过
     */
    void approvalLeavePass(LinkedHashMap<String, String> linkedHashMap, NetCallBack netCallBack) {
        repository.approvalLeavePass(linkedHashMap, netCallBack);
    }

    /**
     * 审批拒绝
     */
    void approvalLeaveReject(LinkedHashMap<String, String> linkedHashMap, NetCallBack netCallBack) {
        repository.approvalLeaveReject(linkedHashMap, netCallBack);
    }

    /**
     * 设置返校时间
     */
    void setBackTime(LinkedHashMap<String, String> linkedHashMap, NetCallBack netCallBack) {
        repository.setBackTime(linkedHashMap, netCallBack);
    }
}
