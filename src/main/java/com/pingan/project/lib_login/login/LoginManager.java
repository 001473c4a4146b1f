/*
 * Pass-through layer between LoginPresenter and a LoginRepository: each method hands the prepared
 * parameter map and callback to the matching repository call unchanged.
 */
package com.pingan.project.lib_login.login;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class LoginManager {
    private LoginRepository repository;

    public LoginManager(LoginRepository repository) {
        this.repository = repository;
    }

    public void login(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.loginFromRemote(params, callBack);
    }


    public void loginMessage(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.loginMessage(params, callBack);
    }

    public void sendCode(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.sendCode(params, callBack);
    }

}
