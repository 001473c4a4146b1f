/*
 * View contract for the student attendance screen, receiving the parsed list of grades in one
 * call.
 */
package com.pingan.project.lib_attendance.student;

import com.pingan.project.lib_attendance.bean.AttGradeBean;
import com.pingan.project.lib_comm.base.IBaseView;

import java.util.List;

public interface IStudentAttView extends IBaseView {

    void showData(List<AttGradeBean> list);
}
