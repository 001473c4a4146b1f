/*
 * Refresh view contract for MySignInfoBean rows, with nothing added to the base.
 */
package com.pingan.project.lib_oa.sign.foot.mine;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.MySignInfoBean;

public interface IMySignInfoView extends IBaseRefreshView<MySignInfoBean> {

}
