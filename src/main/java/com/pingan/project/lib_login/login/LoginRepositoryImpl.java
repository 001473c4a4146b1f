/*
 * Maps each LoginRepository call to one endpoint path on the shared HttpUtil instance: password
 * login, SMS-code login and sending an auth code. It keeps no state and passes the parameter map
 * and callback through unchanged, so results reach the caller only through NetCallBack.
 */
package com.pingan.project.lib_login.login;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class LoginRepositoryImpl implements LoginRepository {


    public LoginRepositoryImpl() {

    }

    @Override
    public void loginFromRemote(LinkedHashMap<String, String> params, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Auth/login", params, netCallBack);
    }

    @Override
    public void loginMessage(LinkedHashMap<String, String> params, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Auth/login_sms", params, netCallBack);
    }

    @Override
    public void sendCode(LinkedHashMap<String, String> params, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Auth/send_auth_code", params, netCallBack);
    }

}
