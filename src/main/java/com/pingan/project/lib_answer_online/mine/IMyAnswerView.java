/*
 * View contract for the answer list screen, fixing the refresh-list item type to
 * OnlineAnswerListBean.
 */
package com.pingan.project.lib_answer_online.mine;

import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IMyAnswerView extends IBaseRefreshView<OnlineAnswerListBean> {
}
