/*
 * Thin layer between the record presenter and its repository: each method passes its parameter map
 * and callback to one repository call, with approve and reject going to postApprovalAgree and
 * postApprovalReject.
 */
package com.pingan.project.pajx.teacher.leave.record;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class LeaveManager {

    private LeaveRepository repository;

    /**
     * Package-private constructor; the presenter supplies the repository.
     */
    LeaveManager(LeaveRepository repository) {
        this.repository = repository;
    }

   void approveLeave(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.postApprovalAgree(map, callBack);
    }

    void rejectLeave(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.postApprovalReject(map, callBack);
    }

    void setBackTime(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.setBackTime(map, callBack);
    }

    public void getList(LinkedHashMap<String, String> params, NetCallBack callback) {
        repository.getList(params,callback);
    }
}
