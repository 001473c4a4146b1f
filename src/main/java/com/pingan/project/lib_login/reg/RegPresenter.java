/*
 * Runs the network steps of the first registration screen. checkPhone runs first; when its result
 * reports base_info_status true, it sets the view's type to 200 and chains sendCode, otherwise it
 * shows the server message. checkCode validates the entered code and on success calls toRegNext.
 * Each request shows loading in onBefore and hides it in onUnify, and handlers that call mView
 * directly first check it for null.
 */
package com.pingan.project.lib_login.reg;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_login.bean.CheckPhoneBean;

import java.util.LinkedHashMap;

public class RegPresenter extends BasePresenter<IRegView> {

    private RegManager regManager;

    public RegPresenter(IRegView view) {
        attach(view);
        // Each presenter builds its own manager over a new RegRepositoryImpl.
        regManager = new RegManager(new RegRepositoryImpl());
    }

    /**
     * Private: reached only from checkPhone after the number is accepted, and both outcomes just
     * show the server message.
     */
    private void sendCode(String mobile){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        regManager.sendCode(params, new NetCallBack() {
            @Override
            public void onFailure(int i, String msg, String data) {
                if (mView == null) {
                    return;
                }
                mView.T(msg);
            }

            @Override
            public void onSuccess(String msg, String data) {

                if (mView == null) {
                    return;
                }
                mView.T(msg);

            }

            @Override public void onBefore() {
                showLoading();
            }

            @Override public void onUnify() {
                hideLoading();
            }
        });
    }

    public void checkCode(String mobile, String code){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("auth_code", code);
        regManager.checkCode(params, new NetCallBack() {
            @Override public void onFailure(int i, String msg, String data) {
                if (mView == null) {
                    return;
                }
                mView.T(msg);
            }

            @Override public void onSuccess(String msg, String data) {
                if (mView == null) {
                    return;
                }
                // Passes back the same phone and code that were sent, so the next step reuses
                // them.
                mView.toRegNext(mobile, code);
            }

            @Override public void onBefore() {
                showLoading();
            }

            @Override public void onUnify() {
                hideLoading();
            }
        });
    }

    public void checkPhone(String mobile) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        regManager.checkPhone(params, new NetCallBack() {
            @Override public void onFailure(int i, String msg, String data) {
                // Failures go to the base presenter's checkError instead of a plain toast.
                checkError(i, msg);
            }

            @Override public void onSuccess(String msg, String data) {
                if (mView == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // If data is null, Gson returns null and the next line throws; the catch below
                    // then shows msg instead.
                    CheckPhoneBean checkPhoneBean = gson.fromJson(data, CheckPhoneBean.class);
                    if (checkPhoneBean.isBase_info_status()) {
                        // Set the type before requesting the code, so a later code check can pass
                        // the fragment's 200 gate.
                        mView.setRegType(200);
                        sendCode(mobile);
                    } else {
                        mView.T(msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mView.T(msg);
                }

            }

            @Override public void onBefore() {
                showLoading();
            }

            @Override public void onUnify() {
                hideLoading();
            }
        });
    }
}
