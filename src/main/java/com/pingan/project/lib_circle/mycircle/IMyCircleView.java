/*
 * View contract for a person's circle page: besides the refreshable list it inherits, it takes
 * profile data and follow-toggle updates.
 */
package com.pingan.project.lib_circle.mycircle;

import com.pingan.project.lib_circle.bean.MyCircleBean;
import com.pingan.project.lib_circle.bean.MyUserBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IMyCircleView extends IBaseRefreshView<MyCircleBean> {

    //刷新用户信息
    void refreshUserInfo(MyUserBean myUserBean);

    //刷新关注状态
    void refreshAttention();
}
