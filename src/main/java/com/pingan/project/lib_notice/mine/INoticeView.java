/*
 * Notice list view contract: paged NoticeBean refresh plus a callback once a deletion succeeds.
 */
package com.pingan.project.lib_notice.mine;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_notice.bean.NoticeBean;

public interface INoticeView extends IBaseRefreshView<NoticeBean> {

    /**
     * 删除成功
     */
    public void deleteSuccess();
    
}
