/*
 * View callbacks Reg2Presenter uses after registering: go to login, open the role list, remember
 * the phone.
 */
package com.pingan.project.lib_login.reg2;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.bean.UserBean;

public interface IRegView2 extends IBaseView {

    void toLogin();

    void toRoleList(UserBean bean);

    void savePhone(String phone);

}
