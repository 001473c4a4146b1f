/*
 * View callbacks for submit success, approval result, errors, and head-teacher details passed as a
 * JSON string.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import com.pingan.project.lib_comm.base.IBaseView;

public interface ILeaveApprovalView extends IBaseView {
    void approvalSuccess(String status, String leave_id);

    void addSuccess();

    void onError(String message);

    void showHeadTeacherInfo(String data);
}
