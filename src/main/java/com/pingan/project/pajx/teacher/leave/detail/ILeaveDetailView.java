/*
 * Callbacks through which a presenter hands leave-detail results back to the detail screen.
 */
package com.pingan.project.pajx.teacher.leave.detail;

import com.pingan.project.lib_comm.base.IBaseView;

public interface ILeaveDetailView extends IBaseView {
    void showLeaveInfo(String data);

    void cancelApply();

    void setBackTimeSuccess();

    void showApprovalResult();
}
