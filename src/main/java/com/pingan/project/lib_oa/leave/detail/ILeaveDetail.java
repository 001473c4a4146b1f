/*
 * View contract for a leave-request detail screen, adding the rendering of a fetched
 * LeaveDetailBean.
 */
package com.pingan.project.lib_oa.leave.detail;

import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.LeaveDetailBean;

public interface ILeaveDetail extends IOADetail{
    void showDetail(LeaveDetailBean bean);
}
