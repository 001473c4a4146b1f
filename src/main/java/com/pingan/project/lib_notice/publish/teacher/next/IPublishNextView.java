/*
 * Contract the presenter uses to drive the student-selection screen for publishing a notice: it
 * shows or hides loading, fills the student list, reads which students and scope were picked,
 * toggles the save button and reports a successful send.
 */
package com.pingan.project.lib_notice.publish.teacher.next;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_notice.bean.StudentBean;

import java.util.List;

public interface IPublishNextView extends IBaseView {
    void showLoading();

    void hideLoading();

    void showStudentList(List<StudentBean> list);

    List<String> getStuIdList();

    boolean isPart();

    boolean isAll();

    void setSaveBtnEnable(boolean enable);

    void success();
}
