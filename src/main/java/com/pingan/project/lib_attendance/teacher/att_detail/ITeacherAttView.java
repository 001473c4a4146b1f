/*
 * View contract for the teacher record list: the refresh-list callbacks plus showHeadData for the
 * profile header.
 */
package com.pingan.project.lib_attendance.teacher.att_detail;

import com.pingan.project.lib_attendance.bean.AttTeacherBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface ITeacherAttView  extends IBaseRefreshView<AttTeacherBean.AttListBean> {
    void showHeadData(AttTeacherBean attTeacherBean);
}
