/*
 * Network logic for the purchase detail screen: one request loads a purchase's detail and another
 * revokes a purchase still under approval. Each request takes the school id from the view and the
 * purchase id from the caller, shows a loading state, and reports through IProDetail callbacks. A
 * successful detail response is parsed with Gson into ProDetailBean and pushed to showDetail. A
 * revoke disables the revoke button for the duration of the request and re-enables it on success
 * or on a handled failure.
 */
package com.pingan.project.lib_oa.procurement.detail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.ProDetailBean;

import java.util.LinkedHashMap;

public class ProDetailPresenter extends BasePresenter {
    IProDetail mView;

    public ProDetailPresenter(IProDetail mView) {
        this.mView = mView;
        // Registers the view with the base presenter so that inherited helpers such as
        // showLoading, hideLoading and handlerError have a view to act on.
        attach(mView);
    }

    /**
     * 获取详情数据
     */
    public void getDetail(String processId) {
        // The school id may be null when no user role is stored. It is still put into the map as
        // is.
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("scl_id", sclId);
        paramsMap.put("purchase_id", processId);

        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Purchase/get_purchase_detail", paramsMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String errMessage, String data) {
                // The error is shown to the user only when handlerError returns true. Otherwise
                // the base presenter is left to deal with the code.
                if (handlerError(code, errMessage)) {
                    mView.hideLoading();
                    mView.T(errMessage);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                // The view can be gone by the time the response arrives, so the callbacks stop
                // here instead of touching it.
                if (mView == null) return;
                mView.hideLoading();
                // A parse failure is logged and reported. The screen then gets no detail content.
                try {
                    Gson gson = new Gson();
                    ProDetailBean bean = gson.fromJson(data, ProDetailBean.class);
                    mView.showDetail(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("获取详情失败");
                }
            }
        });
    }

    /**
     * 审批进行中撤銷
     */
    public void backOut(String purchaseId) {
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("scl_id", sclId);
        paramsMap.put("purchase_id", purchaseId);
        // Disabling the button first stops a second revoke request from starting while this one is
        // in flight.
        mView.backOutBtnEnable(false);
        mView.showLoading();

        HttpUtil.getInstance().getRemoteData("Purchase/revoke_purchase", paramsMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String errMessage, String data) {
                if (handlerError(code, errMessage)) {
                    mView.hideLoading();
                    mView.T(errMessage);
                    // A handled failure re-enables the button so the user can retry the revoke.
                    mView.backOutBtnEnable(true);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) return;
                mView.hideLoading();
                mView.backOutBtnEnable(true);
                // The view's no-argument backOut is told the purchase was revoked, and the
                // server's message is then shown as a toast.
                mView.backOut();
                mView.T(message);
            }
        });
    }
}
