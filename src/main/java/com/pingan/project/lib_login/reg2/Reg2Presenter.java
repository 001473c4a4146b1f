/*
 * Registers a new account and, once registration succeeds, logs in with the same phone, encrypted
 * password and encrypted key. The register response is parsed for a uid, which is handed to the
 * manager before login runs. On login, the parsed UserBean goes to the view's role list and the
 * phone is saved. Both requests show loading with argument 1 in onBefore and hide it in onUnify.
 */
package com.pingan.project.lib_login.reg2;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_login.bean.UidBean;

import java.util.LinkedHashMap;

public class Reg2Presenter extends BasePresenter<IRegView2> {

    private Reg2Manager reg2Manager;

    public Reg2Presenter(IRegView2 view) {
        attach(view);
        // Each presenter owns a manager over a new Reg2RepoImpl.
        reg2Manager = new Reg2Manager(new Reg2RepoImpl());
    }

    /**
     * The fragment has already AES-encrypted password and RSA-encrypted enaeskey; both are
     * forwarded as given.
     */
    public void reg(final String mobile, String password, String authCode, String nickName, String area, String county, String enaeskey) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("auth_code", authCode);
        params.put("nick_name", nickName);
        params.put("area", area);
        params.put("county", county);
        params.put("enaeskey", enaeskey);
        reg2Manager.reg(params, new NetCallBack() {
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
                // The success message is shown before parsing, so it appears even if the uid parse
                // fails.
                mView.T(msg);

                try {
                    UidBean uidBean = new Gson().fromJson(data, UidBean.class);
                    reg2Manager.saveUid(uidBean.getUid());
                    // Reuses the register credentials; no second encryption happens.
                    login(mobile, password, enaeskey);
                }catch (Exception e){
                    // If parsing fails, execution stops here, so login is never attempted.
                    e.printStackTrace();
                }
            }

            @Override public void onBefore() {
                showLoading(1);
            }

            @Override public void onUnify() {
                hideLoading();
            }
        });
    }

    public void login(final String accountInput, String loinPwd, String enaeskey) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", accountInput);
        params.put("password", loinPwd);
        params.put("enaeskey", enaeskey);

        reg2Manager.login(params, new NetCallBack() {
            @Override public void onFailure(int i, String msg, String data) {
                // Login errors go to the base presenter's checkError.
                checkError(i, msg);
            }

            @Override public void onSuccess(String msg, String data) {
                if (mView == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    UserBean userBean = gson.fromJson(data, UserBean.class);
                    // Navigation happens before the toast and before the phone is saved.
                    mView.toRoleList(userBean);
                    mView.T(msg);
                    mView.savePhone(accountInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onBefore() {
                showLoading(1);
            }

            @Override public void onUnify() {
                hideLoading();
            }
        });
    }

}
