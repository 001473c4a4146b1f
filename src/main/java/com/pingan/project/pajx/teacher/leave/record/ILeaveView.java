/*
 * Paged leave-record list view, plus callbacks for a saved return time and whether more pages
 * exist.
 */
package com.pingan.project.pajx.teacher.leave.record;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.LeaveStudentBean;

public interface ILeaveView extends IBaseRefreshView<LeaveStudentBean.ListBean> {
    void setBackTimeSuccess();

    void hasNextData(boolean hasNextData);
}
