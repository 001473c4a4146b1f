/*
 * View contract for the student picker; refresh view over MyClassBean rows.
 */
package com.pingan.project.pajx.teacher.leave.student;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

interface IStudentView extends IBaseRefreshView<MyClassBean> {
}
