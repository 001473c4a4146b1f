/*
 * Declares the view contract the parent-class article list screen exposes to its presenter.
 */
package com.pingan.project.pajx.teacher.parentclass.fragment;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.ParentLearnListBean;

public interface IParentLearnView extends IBaseRefreshView<ParentLearnListBean> {
}
