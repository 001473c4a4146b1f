/*
 * View contract for the has-read screen, joining the base view with a refreshable StuBean list.
 */
package com.pingan.project.lib_homework.homework.fragment.hasRead;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_homework.bean.StuBean;

public interface IHasReadFragmentView extends IBaseView, IBaseRefreshView<StuBean> {
}
