/*
 * View contract for the template list screen: paged refresh of NoticeModeBean items plus a delete
 * callback carrying the server's response text.
 */
package com.pingan.project.lib_notice.model;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_notice.bean.NoticeModeBean;

public interface INoticeModelView extends IBaseView, IBaseRefreshView<NoticeModeBean> {

    /**
     * 删除成功
     *
     * @param msg
     */
    public void deleteSuccess(String msg);

}
