/*
 * Callbacks the detail presenter drives on its screen: the inherited refresh-list handling for
 * answers, plus header display and a per-row like result.
 */
package com.pingan.project.lib_answer_online.detail;

import com.pingan.project.lib_answer_online.bean.OnlineAnswerCommentBean;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IOnlineAnswerDetailView extends IBaseRefreshView<OnlineAnswerCommentBean> {
    void showDetail(OnlineAnswerListBean onlineAnswerListBean);

    void likeOrUnlikeSuccess(int position);
}
