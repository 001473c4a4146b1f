/*
 * View contract for the reimbursement list, adding the school id needed by requests.
 */
package com.pingan.project.lib_oa.reim.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.ReimListBean;

public interface IReimList extends IBaseRefreshView<ReimListBean> {
    String getSchoolId();
}
