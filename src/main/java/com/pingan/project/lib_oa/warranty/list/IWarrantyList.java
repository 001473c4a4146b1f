/*
 * View contract for the repair list: refresh-list callbacks plus the request school id.
 */
package com.pingan.project.lib_oa.warranty.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.WarrantyListBean;

public interface IWarrantyList extends IBaseRefreshView<WarrantyListBean> {
    String getSchoolId();
}
