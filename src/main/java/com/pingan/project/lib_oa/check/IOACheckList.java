package com.pingan.project.lib_oa.check;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.OACheckListBean;

/**
 * The task centre's list.
 */
public interface IOACheckList extends IBaseRefreshView<OACheckListBean> {

    String getSchoolId();

    /**
     * 1 pending, 2 doing, 3 completed, 4 applied.
     */
    int getListType();
}
