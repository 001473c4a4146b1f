/*
 * View contract for the paged travel list, adding the scl_id used in requests.
 */
package com.pingan.project.lib_oa.travel.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.TravelListBean;

public interface ITravelList extends IBaseRefreshView<TravelListBean> {
    String getSclId();
}
