/*
 * Loads and revokes general applications for the detail screen by posting the scl id and
 * application id to two CommonApply endpoints. Each request sets loading state on the
 * IGeneralDetail view before it starts, and its callbacks restore that state. A successful detail
 * response is parsed with Gson and handed to showDetail. handlerError routes a 401 to ReLogin and
 * tells the failure callbacks whether to show the error themselves.
 */
package com.pingan.project.lib_oa.general.detail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.GeneralDetailBean;

import java.util.LinkedHashMap;

public class GeneralDetailPresenter extends BasePresenter {

    /**
     * The view this presenter drives; the success callbacks check it for null before using it.
     */
    IGeneralDetail mView;

    public GeneralDetailPresenter(IGeneralDetail mView) {
        this.mView = mView;

    }

    /**
     * Posts scl_id then apply_id, in that order because LinkedHashMap keeps insertion order. The
     * revoke button is disabled before the request and re-enabled on success and on non-401
     * failures; after a 401 it stays disabled.
     */
    public void backOut(String tvId) {
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("scl_id", sclId);
        mMap.put("apply_id", tvId);
        mView.backOutBtnEnable(false);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("CommonApply/revoke_apply", mMap, new NetCallBack() {
            @Override
            public void onBefore() {
                GeneralDetailPresenter.this.showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                // Nothing happens if no view is set.
                IOADetail mSView = mView;
                if (mSView == null) {
                    return;
                }
                mSView.hideLoading();
                mView.backOutBtnEnable(true);
                mView.backOut();
                mView.T(msg);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String moreInfo) {
                // Only reached with true when a view is present and the code is not 401; a 401 has
                // already gone to ReLogin.
                if (GeneralDetailPresenter.this.handlerError(errorCode, errorMessage)) {
                    mView.hideLoading();
                    mView.T(errorMessage);
                    mView.backOutBtnEnable(true);
                }
            }

            @Override
            public void onUnify() {
                GeneralDetailPresenter.this.hideLoading();
            }
        });
    }

    /**
     * Same parameters as backOut, posted to the detail endpoint; no button state is changed here.
     */
    public void getDetail(String id) {
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        mMap.put("scl_id", sclId);
        mMap.put("apply_id", id);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("CommonApply/get_apply_detail", mMap, new NetCallBack() {
            @Override
            public void onBefore() {
                GeneralDetailPresenter.this.showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                IOADetail mSView = mView;
                if (mSView == null) {
                    return;
                }
                mSView.hideLoading();
                try {
                    // A parse failure is printed and reported to the user. Loading is already
                    // hidden, and showDetail is not called.
                    GeneralDetailBean bean = new Gson().fromJson(data, GeneralDetailBean.class);
                    mView.showDetail(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("获取详情失败");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String moreInfo) {
                if (GeneralDetailPresenter.this.handlerError(errorCode, errorMessage)) {
                    mView.hideLoading();
                    mView.T(errorMessage);
                }
            }

            @Override
            public void onUnify() {
                GeneralDetailPresenter.this.hideLoading();
            }
        });
    }

    /**
     * Example: code 500 with a view returns true, so the caller shows the message; code 401 calls
     * ReLogin(msg) and returns false; with no view it returns false for any code.
     */
    @Override
    public boolean handlerError(int code, String msg) {
        if (mView != null) {
            // 401: login expired
            if (code == 401) {
                mView.ReLogin(msg);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
