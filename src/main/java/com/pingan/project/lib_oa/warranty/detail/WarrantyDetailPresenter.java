/*
 * Sends the repair-detail and repair-revoke requests for a repair id and the view's school id, and
 * routes each response back to the IWarrantyDetail view. Each request goes through HttpUtil with a
 * NetCallBack whose onBefore and onUnify toggle the base presenter's loading, and the methods also
 * call the view's showLoading before sending. Failures go through handlerError, which hands a 401
 * to ReLogin and lets any other code be reported to the view.
 */
package com.pingan.project.lib_oa.warranty.detail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.WarrDetailBean;

import java.util.LinkedHashMap;

public class WarrantyDetailPresenter extends BasePresenter {
    IWarrantyDetail mView;

    public WarrantyDetailPresenter(IWarrantyDetail warrantyDetail) {
        mView = warrantyDetail;
    }

    public void backOut(String taskId) {
        String schoolId = mView.getSclId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The request map carries scl_id from the view and repair_id from the caller's task id, in
        // that order.
        map.put("scl_id", schoolId);
        map.put("repair_id", taskId);
        // The revoke button stays disabled until a reply re-enables it, so a second revoke cannot
        // be sent while one is pending.
        mView.backOutBtnEnable(false);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Repair/revoke_repair", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String error, String message) {
                // Only a non-401 error with a live view re-enables the button and passes the error
                // text to T; after a 401 the button stays disabled and ReLogin handles the user.
                if (handlerError(errorCode, error)) {
                    mView.backOutBtnEnable(true);
                    mView.T(error);
                    mView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String error, String data) {
                // Returns without touching the UI if the view reference is null.
                IOADetail detail = mView;
                if (detail == null) {
                    return;
                }
                detail.hideLoading();
                mView.backOutBtnEnable(true);
                // The view is told the revoke succeeded, and the server's message text is then
                // passed to T.
                mView.backOut();
                mView.T(error);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void getDetail(String taskId) {
        String schoolId = mView.getSclId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", schoolId);
        map.put("repair_id", taskId);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Repair/get_repair_detail", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String error, String message) {
                if (handlerError(errorCode, error)) {
                    mView.hideLoading();
                    mView.T(error);
                }
            }

            @Override
            public void onSuccess(String error, String data) {
                IOADetail detail = mView;
                if (detail == null) {
                    return;
                }
                detail.hideLoading();
                // Bad JSON and exceptions thrown by showDetail are both caught here; the user is
                // told and the screen is left without detail.
                try {
                    // The response data is parsed as one JSON object into WarrDetailBean.
                    WarrDetailBean warrDetailBean = new Gson().fromJson(data, WarrDetailBean.class);
                    mView.showDetail(warrDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("获取详情失败");
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Returns true only when a view exists and the code is not 401. For example, 401 calls ReLogin
     * with the message and returns false, 500 returns true so the caller shows the error, and a
     * null view returns false for any code.
     */
    @Override
    public boolean handlerError(int errorCode, String message) {
        IBaseView baseView = mView;
        if (baseView != null) {
            if (errorCode == 401) {
                baseView.ReLogin(message);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
