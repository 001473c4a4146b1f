/*
 * Builds request maps for password login, SMS-code login and sending a code, and runs them through
 * a LoginManager backed by LoginRepositoryImpl. The callbacks drive the attached ILogin view:
 * success parses data into a UserBean, opens the role list, shows the message and saves the phone.
 * Codes 901 and 902 go to toVerifyLogo, and other login failures go to BasePresenter.checkError.
 * Each view call is guarded by an mView null check.
 */
package com.pingan.project.lib_login.login;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;

public class LoginPresenter extends BasePresenter<ILogin> {

    private LoginManager loginManager;

    public LoginPresenter() {
        // The repository is fixed here, so every presenter talks to the HttpUtil-backed endpoints.
        loginManager = new LoginManager(new LoginRepositoryImpl());
    }

    public void login(String mobile, String password, String enaeskey, String client_id, String auth_code) {
        // Offline is caught before any request, so no loading indicator shows and no callback
        // runs, including onUnify.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");

            }
            return;
        }
        // LinkedHashMap keeps the keys in insertion order: mobile, password, enaeskey, client_id,
        // auth_code.
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("enaeskey", enaeskey);
        params.put("client_id", client_id);
        params.put("auth_code", auth_code);
        loginManager.login(params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading(1);
            }

            @Override
            public void onFailure(int code, String s, String response) {
                // 901 and 902 hand the server message to the view, which picks the next screen by
                // code; every other code goes to checkError.
                if (code == 901 || code == 902) {
                    if (mView != null) {
                        mView.toVerifyLogo(code, s);
                    }
                } else {
                    checkError(code, s);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    try {
                        // Navigation runs before the message and the phone save. If parsing or
                        // toRoleList throws, the exception is only printed and savePhone is
                        // skipped.
                        UserBean userBean = new Gson().fromJson(data, UserBean.class);
                        mView.toRoleList(userBean);
                        mView.T(msg);
                        mView.savePhone(mobile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });

    }

    /**
     * Same flow as login, but the auth code replaces password and client_id is not sent; the
     * argument order here (mobile, auth_code, enaeskey) differs from the map order.
     */
    public void loginMessage(String mobile, String auth_code,String enaeskey) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("mobile", mobile);
        params.put("enaeskey", enaeskey);
        params.put("auth_code", auth_code);
        loginManager.loginMessage(params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading(1);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                if (code == 901 || code == 902) {
                    if (mView != null) {
                        mView.toVerifyLogo(code, msg);
                    }
                } else {
                    checkError(code, msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    try {
                        UserBean userBean = new Gson().fromJson(data, UserBean.class);
                        mView.toRoleList(userBean);
                        mView.T(msg);
                        mView.savePhone(mobile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * There is no network check here, and failures only show the server message instead of going
     * through checkError.
     */
    public void sendCode(String mobile) {
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("mobile", mobile);
        loginManager.sendCode(params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String s, String response) {
                if (mView == null) return;
                mView.T(s);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                mView.T(msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
