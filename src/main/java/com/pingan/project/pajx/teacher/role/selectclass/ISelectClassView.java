/*
 * Screen contract for school selection; the presenter passes each parsed school list here for
 * display.
 */
package com.pingan.project.pajx.teacher.role.selectclass;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.pajx.teacher.bean.SchoolBean;

import java.util.List;

public interface ISelectClassView extends IBaseView {

    void showDataList(List<SchoolBean> data);
}
