/*
 * A view that shows a refreshable MyClassBean list and is called back once an invitation succeeds.
 */
package com.pingan.project.pajx.teacher.invite;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

public interface IInviteView extends IBaseRefreshView<MyClassBean> {

    void inviteSuccess();
}
