/*
 * Sends revoke and detail requests for one travel record and feeds the results back to the view.
 * Both requests send scl_id from the view plus the outing id, and both show loading first. On
 * success they hide loading before acting, and the detail response is parsed with Gson into a
 * TravelDetailBean and passed to showDetail. The revoke path disables the view's back-out button
 * for the length of the call. It turns the button back on when the call succeeds or ends in a
 * failure that handlerError accepts.
 */
package com.pingan.project.lib_oa.travel.detail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.TravelDetailBean;

import java.util.LinkedHashMap;

public class TravelDetailPresenter extends BasePresenter {
    private ITravelDetail mView;

    public TravelDetailPresenter(ITravelDetail mView) {
        this.mView = mView;
        // attach registers the view with BasePresenter as well as storing it in this class.
        attach(mView);
    }

    public void backOut(String outingId) {
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        map.put("outing_id", outingId);
        // The button is disabled before the request goes out, so a second revoke can't start while
        // this one is in flight. A success or an accepted failure below re-enables it.
        mView.backOutBtnEnable(false);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Outing/revoke_outing", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // Recovery runs only when handlerError returns true for this code and message.
                if (handlerError(code, msg)) {
                    mView.backOutBtnEnable(true);
                    mView.hideLoading();
                    mView.T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                mView.hideLoading();
                mView.backOutBtnEnable(true);
                // The view's no-argument backOut is told that the revoke succeeded, and then the
                // server message is shown.
                mView.backOut();
                mView.T(msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void getDetail(String outingId) {
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        map.put("outing_id", outingId);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Outing/get_outing_detail", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                if (handlerError(code, msg)) {
                    mView.hideLoading();
                    mView.T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                mView.hideLoading();
                // A body that fails to parse is printed and reported. showDetail is not called.
                try {
                    Gson gson = new Gson();
                    TravelDetailBean bean = gson.fromJson(data, TravelDetailBean.class);
                    mView.showDetail(bean);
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
}
