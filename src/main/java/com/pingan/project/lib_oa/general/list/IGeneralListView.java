/*
 * Adds to the refresh-list view the school id the presenter sends with each request.
 */
package com.pingan.project.lib_oa.general.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.GeneralListBean;

public interface IGeneralListView extends IBaseRefreshView<GeneralListBean> {
    String getSchoolId();
}
