/*
 * View contract for the paged, refreshable notice list, typed to NoticeBean items.
 */
package com.pingan.project.lib_notice.notice;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_notice.bean.NoticeBean;

public interface INoticeView extends IBaseRefreshView<NoticeBean> {

}
