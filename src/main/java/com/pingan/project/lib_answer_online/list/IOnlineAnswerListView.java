/*
 * View contract for the online answer list screen, refreshed with OnlineAnswerListBean rows.
 */
package com.pingan.project.lib_answer_online.list;

import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IOnlineAnswerListView extends IBaseRefreshView<OnlineAnswerListBean> {
}
