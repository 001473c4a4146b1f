package com.pingan.project.lib_login;

import com.pingan.project.lib_comm.bean.UserBean;

// 登录完成跳至角色列表界面
public interface OnLoginToRoleListener {

    // 跳至登录界面
    void toLogin(String authCode);

    // 跳至角色列表
    void toRoleList(UserBean bean);

    // 返回
    void back();

}
