package com.pingan.project.lib_attendance.machine.fragment;

import com.pingan.project.lib_attendance.bean.MachineStuDetailBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_comm.base.IBaseView;

/**
 *
 * @ClassName: ISwipeCardFragmentView
 * 刷卡详情
 */
public interface ISwipeCardFragmentView extends IBaseView, IBaseRefreshView<MachineStuDetailBean> {
}
