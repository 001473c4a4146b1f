/*
 * Runs the password-reset network calls for IEditPwdView through HttpUtil, each sending a map of
 * named form fields. checkPhone posts the number and, on success, chains sendCode for the same
 * number. saveNewPassword posts the phone, code, encrypted password and encrypted key; on success
 * it shows the server message and calls saveSuccess. Every call shows loading in onBefore and
 * hides it in onUnify, and failures go to checkError.
 */
package com.pingan.project.lib_login.editpwd;

import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class EditPwdPresenter extends BasePresenter<IEditPwdView> {
    private EditPwdManager mManager;

    public EditPwdPresenter() {
        mManager = new EditPwdManager(new EditPwdRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    /**
     * Called only from the success callback in checkPhone; on success it shows the server's
     * message.
     */
    private void sendCode(final String mPhone) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", mPhone);
        HttpUtil.getInstance().getRemoteData("Auth/send_auth_code", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String allMsg, String msg) {
                // Returns early when no view is attached, so a late callback does not touch it.
                if (mView == null) {
                    return;
                }
                checkError(code, allMsg);
            }

            @Override
            public void onSuccess(String allMsg, String data) {
                if (mView == null) {
                    return;
                }
                mView.T(allMsg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Posts phone and code to check_auth_code; on success nothing happens beyond the view check,
     * and newPassword is not sent.
     */
    public void checkCode(String mobile, String code, String newPassword) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("auth_code", code);
        HttpUtil.getInstance().getRemoteData("Auth/check_auth_code", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String allMsg, String msg) {
                checkError(code, allMsg);
            }

            @Override
            public void onSuccess(String allMsg, String data) {
                if (mView == null) {
                    return;
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Any success, whatever data comes back, leads to sendCode; a failure ends the chain at
     * checkError.
     */
    public void checkPhone(final String mPhone) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mPhone);
        HttpUtil.getInstance().getRemoteData("Auth/check_mobile_reg_state", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String allMsg, String msg) {
                checkError(code, allMsg);
            }

            @Override
            public void onSuccess(String allMsg, String data) {
                if (mView == null) {
                    return;
                }
                sendCode(mPhone);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Returns a new empty map on each call; getData discards it.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * Sends mobile, the already AES-encrypted password, auth_code and enaeskey, and passes 1 to
     * showLoading, unlike the other calls here.
     */
    protected void saveNewPassword(String mPhone, String code, String newPassword, String enaesKey) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mPhone);
        map.put("password", newPassword);
        map.put("auth_code", code);
        map.put("enaeskey", enaesKey);
        HttpUtil.getInstance().getRemoteData("Auth/save_new_password", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading(1);
            }

            @Override
            public void onFailure(int code, String allMsg, String msg) {
                if (mView == null) {
                    return;
                }
                checkError(code, allMsg);
            }

            @Override
            public void onSuccess(String allMsg, String data) {
                if (mView == null) {
                    return;
                }
                mView.T(allMsg);
                mView.saveSuccess();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
