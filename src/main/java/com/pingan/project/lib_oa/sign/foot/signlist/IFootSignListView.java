/*
 * View contract for the signed-in list: a refresh view over FootSignListBean items, adding
 * nothing.
 */
package com.pingan.project.lib_oa.sign.foot.signlist;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.FootSignListBean;

public interface IFootSignListView extends IBaseRefreshView<FootSignListBean> {

}
