/*
 * View contract for the paged purchase list, adding the school-id lookup.
 */
package com.pingan.project.lib_oa.procurement.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.ProListBean;

public interface IProList extends IBaseRefreshView<ProListBean> {
    String getSclId();
}
