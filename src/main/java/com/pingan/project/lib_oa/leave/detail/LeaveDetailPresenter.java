/*
 * Fetches and revokes a single leave request over HTTP and reports the result to an ILeaveDetail
 * view. Both calls build an ordered parameter map of school id and leave id, show loading, and
 * hand a NetCallBack to HttpUtil. Failures first pass through handlerError, which routes a 401 to
 * re-login. The view's own loading, button and message steps run only when handlerError returns
 * true. A successful revoke re-enables the button and calls the view's backOut, while a successful
 * fetch parses the JSON into a LeaveDetailBean.
 */
package com.pingan.project.lib_oa.leave.detail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.LeaveDetailBean;

import java.util.LinkedHashMap;

public class LeaveDetailPresenter extends BasePresenter {

    ILeaveDetail mView;

    public LeaveDetailPresenter(ILeaveDetail mView) {
        this.mView = mView;
    }

    /**
     * The revoke button is disabled before the request so it cannot be pressed again while the
     * call is in flight. It is re-enabled on success and on a handled failure.
     */
    public void backOut(String taskId) {
        String school_id = mView.getSclId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", school_id);
        params.put("leaving_id", taskId);
        mView.backOutBtnEnable(false);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Leaving/revoke_leaving", params, new NetCallBack() {
            @Override
            public void onBefore() {
                LeaveDetailPresenter.this.showLoading();
            }

            @Override
            public void onFailure(int responseCode, String responseMsg, String responseResult) {
                if (!handlerError(responseCode, responseMsg)) {
                    return;
                }
                mView.hideLoading();
                mView.backOutBtnEnable(true);
                mView.T(responseMsg);
            }

            @Override
            public void onSuccess(String responseMsg, String responseResult) {
                // Returns early if no view is attached, so no UI calls are made on a null view.
                IOADetail iView = mView;
                if (iView == null) {
                    return;
                }
                iView.hideLoading();
                mView.backOutBtnEnable(true);
                mView.backOut();
                mView.T(responseMsg);
            }

            @Override
            public void onUnify() {
                LeaveDetailPresenter.this.hideLoading();
            }
        });
    }

    public void getDetail(String taskId) {
        String school_id = mView.getSclId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", school_id);
        params.put("leaving_id", taskId);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Leaving/get_leaving_detail", params, new NetCallBack() {
            @Override
            public void onBefore() {
                LeaveDetailPresenter.this.showLoading();
            }

            @Override
            public void onFailure(int responseCode, String responseMsg, String responseResult) {
                if (!handlerError(responseCode, responseMsg)) {
                    return;
                }
                mView.hideLoading();
                mView.T(responseMsg);
            }

            @Override
            public void onSuccess(String responseMsg, String responseResult) {
                IOADetail iView = mView;
                if (iView == null) {
                    return;
                }
                iView.hideLoading();
                try {
                    // A malformed payload is logged and reported. Loading is already hidden, so the
                    // leave fields stay unfilled.
                    LeaveDetailBean bean = new Gson().fromJson(responseResult, LeaveDetailBean.class);
                    mView.showDetail(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("获取详情失败");
                }
            }

            @Override
            public void onUnify() {
                LeaveDetailPresenter.this.hideLoading();
            }
        });

    }

    /**
     * Example: code 401 with a view calls ReLogin and returns false, so the caller stops there.
     * Code 500 returns true, and the caller hides loading and shows the message. With no view it
     * returns false for any code.
     */
    @Override
    public boolean handlerError(int responseCode, String responseMsg) {
        if (mView != null) {
            if (responseCode == 401) {
                mView.ReLogin(responseMsg);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
