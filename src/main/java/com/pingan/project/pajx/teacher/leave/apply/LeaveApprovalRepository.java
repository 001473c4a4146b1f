/*
 * Declares the four leave network operations. Each takes request parameters as an ordered string
 * map and reports through a NetCallBack; addSuccess is the one that submits a new request.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @description: 请假申请
 */
public interface LeaveApprovalRepository {

    void loadHeadTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack);

    void addSuccess(LinkedHashMap<String, String> map, NetCallBack callBack);

    void postApprovalAgree(LinkedHashMap<String, String> map, NetCallBack callBack);

    void postApprovalReject(LinkedHashMap<String, String> map, NetCallBack callBack);
}
