/*
 * Passes each leave call from the presenter to the LeaveApprovalRepository given at construction,
 * unchanged and with the caller's callback. addLeaveRequest is forwarded to the repository's
 * addSuccess method, so the new request is sent by that method.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @description: 请假
 */
class LeaveApprovalManager {

    private LeaveApprovalRepository repository;

    LeaveApprovalManager(LeaveApprovalRepository repository) {
        this.repository = repository;
    }

    void loadHeadTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.loadHeadTeacherInfo(map, callBack);
    }

    void addLeaveRequest(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.addSuccess(map, callBack);
    }

    void postApprovalReject(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.postApprovalReject(map, callBack);
    }

    void postApprovalAgree(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.postApprovalAgree(map, callBack);
    }
}
