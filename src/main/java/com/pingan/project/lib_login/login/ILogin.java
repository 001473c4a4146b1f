/*
 * View contract that LoginPresenter drives after a login call: save the phone, open the role list,
 * or route on codes 901 and 902.
 */
package com.pingan.project.lib_login.login;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.bean.UserBean;

public interface ILogin extends IBaseView {


    void savePhone(String phone);


    void toRoleList(UserBean userBean);


    void toVerifyLogo(int code, String msg);

}
