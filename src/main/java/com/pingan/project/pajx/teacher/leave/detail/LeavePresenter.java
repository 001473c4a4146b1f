/*
 * Drives the leave-detail view through five server actions: approve, reject, cancel, record a
 * return time and load details. Each public method shows the view's loading indicator, hands its
 * parameter map to a LeaveDetailManager built over LeaveDetailRepositoryImpl, and passes a
 * NetCallBack that routes failures to checkError and success to one matching view method. The view
 * must be attached before any action is called, because mView is used directly at the start.
 * Success handlers check mView again because the response can arrive after the view is gone.
 */
package com.pingan.project.pajx.teacher.leave.detail;

import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class LeavePresenter extends BasePresenter<ILeaveDetailView> {
    /**
     * One manager for the presenter's lifetime, shared by all five actions.
     */
    private LeaveDetailManager mManager = new LeaveDetailManager(new LeaveDetailRepositoryImpl());

    /**
     * Returns a fresh empty map on each call, so callers fill in request fields without sharing
     * state between requests.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    /**
     * Approve and reject both end in showApprovalResult, so the view gets the same success signal
     * for either.
     */
    public void approvalLeavePass(LinkedHashMap<String,String> map) {
        mView.showLoading();
        mManager.approvalLeavePass(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) { return; }
                mView.showApprovalResult();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void approvalLeaveReject(LinkedHashMap<String,String> map) {
        mView.showLoading();
        mManager.approvalLeaveReject(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) { return; }
                mView.showApprovalResult();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void cancelLeaveApply(LinkedHashMap<String,String> map) {
        mView.showLoading();
        mManager.cancelApply(map, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                // Unlike the other actions, a successful cancel hides the view's loading directly
                // before notifying it, in addition to hideLoading in onUnify.
                if (mView == null) { return; }
                mView.hideLoading();
                mView.cancelApply();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void setBackTime(LinkedHashMap<String,String> map) {
        mView.showLoading();
        mManager.setBackTime(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) { return; }
                mView.setBackTimeSuccess();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void showLeaveInfo(LinkedHashMap<String,String> map) {
        mView.showLoading();
        mManager.showLeaveInfo(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) { return; }
                // The raw response string is passed on as-is; the view does the parsing.
                mView.showLeaveInfo(data);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

}
