/*
 * Callbacks that TeacherManagerPresenter invokes on its attached view to report a deletion, a list
 * failure, loaded teacher data or a parsed teacher list.
 */
package com.pingan.project.pajx.teacher.teacherManager.mvp;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.pajx.teacher.bean.TeacherBean;

import java.util.List;

public interface ITeacherManagerView extends IBaseView {
    void showDeleteSuccess(String msg);


    void showFail(String msg);


    void showLoadSuccess(String data, String msg);


    void showTeacherList(List<TeacherBean> beans);
}
