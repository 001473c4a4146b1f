/*
 * View contract that FaqFragment implements: IBaseRefreshView fixed to FaqBean items.
 */
package com.pingan.project.lib_personal.service.fragment;

import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IFaqView extends IBaseRefreshView<FaqBean> {
}
