/*
 * Runs the four leave network calls for an ILeaveApprovalView through LeaveApprovalManager and
 * turns their callbacks into view updates. Each public request method calls mView.showLoading
 * before sending, so a view must already be attached. Each onSuccess checks mView for null first,
 * because the answer arrives after the call returns and the view may be gone. Failures pass code
 * and message to the inherited checkError, and onUnify calls the inherited hideLoading.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import android.text.TextUtils;

import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @description: 请假申请
 */
public class LeaveApprovalPresenter extends BasePresenter<ILeaveApprovalView> {

    /**
     * The manager is built once per presenter over LeaveApprovalRepositoryImpl, so all four calls
     * share the same endpoints.
     */
    private LeaveApprovalManager mManager = new LeaveApprovalManager(new LeaveApprovalRepositoryImpl());

    public void loadHeadTeacherInfo(LinkedHashMap<String, String> map) {
        mView.showLoading();
        mManager.loadHeadTeacherInfo(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String result) {
                if (mView == null) { return; }
                mView.hideLoading();
                // The view hides loading before the empty check, so an empty result ends the
                // spinner without calling showHeadTeacherInfo.
                if (TextUtils.isEmpty(result)) { return; }
                mView.showHeadTeacherInfo(result);
            }

            @Override
            public void onFailure(int code, String message, String result) {
                checkError(code, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void postApprovalAgree(LinkedHashMap<String, String> map, final String leave_id) {
        mView.showLoading();
        mManager.postApprovalAgree(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String result) {
                if (mView == null) { return; }
                // The view is told only when the result is non-empty. The leave_id given by the
                // caller is echoed back so the view knows which request was approved.
                if (TextUtils.isEmpty(result)) { return; }
                mView.approvalSuccess(leave_id ,message);
            }

            @Override
            public void onFailure(int code, String message, String result) {
                checkError(code, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void postApprovalReject(LinkedHashMap<String, String> map, final String leave_id) {
        mView.showLoading();
        mManager.postApprovalReject(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String result) {
                if (mView == null) { return; }
                // This mirrors the approve path: an empty result is not reported, and the same
                // approvalSuccess callback signals both approve and reject.
                if (TextUtils.isEmpty(result)) { return; }
                mView.approvalSuccess(leave_id, message);
            }

            @Override
            public void onFailure(int code, String message, String result) {
                checkError(code, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void addStudentLeave(LinkedHashMap<String, String> map) {
        mView.showLoading();
        mManager.addLeaveRequest(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String result) {
                if (mView == null) { return; }
                // The result body is not read; any success callback counts as the leave being
                // added.
                mView.addSuccess();
            }

            @Override
            public void onFailure(int code, String message, String result) {
                checkError(code, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Returns a new empty map on every call, so callers never share parameters.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }
}
