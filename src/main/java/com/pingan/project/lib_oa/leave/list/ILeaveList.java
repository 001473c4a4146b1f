/*
 * View contract for the paged leave list, adding the school id used in requests.
 */
package com.pingan.project.lib_oa.leave.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.LeaveListBean;

public interface ILeaveList extends IBaseRefreshView<LeaveListBean> {
    String getSchoolId();
}
