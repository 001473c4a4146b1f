/*
 * View contract for the invite list, with one extra callback after a row's invitation succeeds.
 */
package com.pingan.project.lib_answer_online.invite;

import com.pingan.project.lib_answer_online.bean.InviteBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IInviteView extends IBaseRefreshView<InviteBean> {
    void inviteSuccess(int position);
}
