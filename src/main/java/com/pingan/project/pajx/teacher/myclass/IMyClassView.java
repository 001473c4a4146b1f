/*
 * Contract the student-list screen meets for its presenter: on top of refresh handling, it
 * receives a load failure message, the student list, and the family contacts to show in a popup.
 */
package com.pingan.project.pajx.teacher.myclass;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.ContactBean;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

import java.util.List;

public interface IMyClassView extends IBaseRefreshView<MyClassBean> {
    void showFail(String error);

    void showList(List<MyClassBean> stringList);

    /**
     * Receives the parsed family contacts for the phone-number dialog.
     */
    void showPopupWindow(List<ContactBean> data);
}
