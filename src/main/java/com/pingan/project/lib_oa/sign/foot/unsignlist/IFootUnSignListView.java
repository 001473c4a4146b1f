/*
 * View contract for the not-signed-in list: a refresh view over FootUnSignListBean items, adding
 * nothing.
 */
package com.pingan.project.lib_oa.sign.foot.unsignlist;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.FootUnSignListBean;

public interface IFootUnSignListView extends IBaseRefreshView<FootUnSignListBean> {

}
