/*
 * Presenter for the reimbursement detail screen. It sends the detail request and the revoke
 * request, each with scl_id from the view and the given reimb id. It drives the loading state on
 * both itself and the view and reports results back through IReimDetail. The detail response is
 * parsed from JSON with Gson and passed to showDetail.
 */
package com.pingan.project.lib_oa.reim.detail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.ReimDetailBean;

import java.util.LinkedHashMap;

public class ReimDetailPresenter extends BasePresenter {

    private IReimDetail mView;

    /**
     * Keeps the view for direct calls and also attaches it to BasePresenter, whose showLoading,
     * hideLoading and handlerError the callbacks use.
     */
    public ReimDetailPresenter(IReimDetail view) {
        mView = view;
        attach(view);
    }

    /**
     * Disables the revoke button before sending. Success always re-enables it, but a failure
     * re-enables it only when handlerError returns true.
     */
    public void backOut(String reimbId) {

        String sclId = mView.getSclId();

        // LinkedHashMap keeps insertion order, so scl_id is put before reimb_id.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", sclId);
        params.put("reimb_id", reimbId);

        mView.backOutBtnEnable(false);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Reimbursement/revoke_reimb", params, new NetCallBack() {
            @Override
            public void onBefore() {
                // Loading is shown here through the presenter, in addition to the view's
                // showLoading call made before the request.
                ReimDetailPresenter.this.showLoading();
            }

            @Override
            public void onFailure(int code, String error, String message) {
                // When handlerError returns false, this callback leaves the button, message and
                // loading alone.
                if (ReimDetailPresenter.this.handlerError(code, error))
                {
                    mView.backOutBtnEnable(true);

                    mView.T(error);
                    mView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null)
                    return;

                mView.hideLoading();
                mView.backOutBtnEnable(true);
                // On success the steps run in this order: hide loading, re-enable the button, tell
                // the view the request was revoked, then show the server message.
                mView.backOut();
                mView.T(message);
            }

            @Override
            public void onUnify() {
                // Hides the presenter's own loading state, separately from the view calls in the
                // other callbacks.
                ReimDetailPresenter.this.hideLoading();
            }
        });
    }

    /**
     * Fetches one reimbursement record and hands it to the view once it has been parsed.
     */
    public void getReimDetail(String reimbId) {

        String sclId = mView.getSclId();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", sclId);
        params.put("reimb_id", reimbId);

        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Reimbursement/get_reimb_detail", params, new NetCallBack() {
            @Override
            public void onBefore() {
                ReimDetailPresenter.this.showLoading();
            }

            @Override
            public void onFailure(int code, String error, String message) {
                // Loading is hidden and the error shown only when handlerError returns true.
                if (ReimDetailPresenter.this.handlerError(code, error))
                {
                    mView.hideLoading();
                    mView.T(error);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null)
                    return;

                mView.hideLoading();

                // A parse failure is printed and reported to the user. The detail is then not shown,
                // though loading is already hidden.
                try {
                    Gson gson = new Gson();
                    // Exceptions thrown from showDetail also land in the catch below. For example,
                    // a null data string makes fromJson return null, and reading fields from that
                    // null bean inside showDetail throws, which ends in the failure message.
                    ReimDetailBean bean = gson.fromJson(data, ReimDetailBean.class);

                    mView.showDetail(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("获取详情失败");
                }
            }

            @Override
            public void onUnify() {
                ReimDetailPresenter.this.hideLoading();
            }
        });
    }


}
