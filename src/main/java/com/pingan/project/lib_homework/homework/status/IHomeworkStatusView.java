/*
 * View contract that receives the parsed student list; the toast method T comes from IBaseView.
 */
package com.pingan.project.lib_homework.homework.status;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_homework.bean.StuBean;

import java.util.List;

public interface IHomeworkStatusView extends IBaseView {
    void showList(List<StuBean> list);
}
