/*
 * View contract for the attendance detail screen: the base refresh-list calls plus showHeadData
 * for the reply's top-level fields.
 */
package com.pingan.project.lib_attendance.detail;

import com.pingan.project.lib_attendance.bean.AttendanceBean;
import com.pingan.project.lib_attendance.bean.AttendanceListBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface ICheckAttendanceView extends IBaseRefreshView<AttendanceListBean> {
   void showHeadData(AttendanceBean attendanceBean);
}
