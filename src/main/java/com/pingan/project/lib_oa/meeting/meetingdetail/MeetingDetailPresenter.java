/*
 * Fetches a meeting approval's details and withdraws it through two HTTP calls, each sending the
 * view's school id as scl_id and the meeting id as meeting_id. Failures go through handlerError,
 * which decides whether the view is told. Detail successes are parsed into a MeetingDetailBean for
 * showDetail, and withdrawal successes are reported to the view's backOut. The presenter keeps the
 * view it was built with and checks it for null before updating it.
 */
package com.pingan.project.lib_oa.meeting.meetingdetail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.MeetingDetailBean;

import java.util.LinkedHashMap;

/**
 * @desc  : 会议审批详情-逻辑
 */
public class MeetingDetailPresenter extends BasePresenter {

    /**
     * The view passed in at construction; the network callbacks check it for null before updating
     * it.
     */
    private IMeetingDetail mView;

    public MeetingDetailPresenter(IMeetingDetail mView) {
        this.mView = mView;
    }

    /**
     * 撤回审批
     *
     * @param meetingId 会议审批ID
     */
    public void backOut(final String meetingId) {
        String sclId = mView.getSclId();

        // A LinkedHashMap keeps insertion order, so scl_id is placed before meeting_id.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("scl_id", sclId);
        paramMap.put("meeting_id", meetingId);

        // The withdraw button stays disabled while the request runs, so it cannot be pressed
        // twice; it is enabled again on success, or on a failure that handlerError lets through.
        mView.backOutBtnEnable(false);

        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Meeting/revoke_meeting", paramMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // On 401, handlerError asks the view to log in again and returns false, so this
                // block is skipped and the button stays disabled; any other code with a live view
                // hides loading, shows the server message and re-enables the button.
                if (handlerError(code, msg)) {
                    mView.hideLoading();
                    mView.T(msg);
                    mView.backOutBtnEnable(true);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                //撤回成功
                mView.hideLoading();
                mView.backOutBtnEnable(true);
                // After loading is hidden and the button is enabled again, the view's own backOut
                // handles the successful withdrawal, and then the server message is shown.
                mView.backOut();
                mView.T(msg);
            }

            @Override
            public void onUnify() {
                // Calls the presenter's own hideLoading, which is separate from the view's
                // hideLoading called in the branches above.
                hideLoading();
            }
        });

    }

    /**
     * 获取会议审批详情
     *
     * @param meetingId 会议审批ID
     */
    public void getMeetingDetail(String meetingId) {
        String sclId = mView.getSclId();

        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("scl_id", sclId);
        paramMap.put("meeting_id", meetingId);

        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("Meeting/get_meeting_detail", paramMap, new NetCallBack() {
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

                // A parse failure is logged and reported; loading is already hidden, so the screen
                // stays without details.
                try {
                    Gson gson = new Gson();
                    MeetingDetailBean detailBean = gson.fromJson(data, MeetingDetailBean.class);
                    // showDetail runs inside the try, so an exception thrown while binding the
                    // bean is caught and reported the same way as a parse failure.
                    mView.showDetail(detailBean);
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

    @Override
    public boolean handlerError(int code, String message) {
        // Returns true only when a view exists and the code is not 401. For example, code 500
        // returns true so the caller reports msg; code 401 calls ReLogin with the message and
        // returns false; a null view returns false for any code.
        if (mView != null) {
            if (code == 401) {
                mView.ReLogin(message);
                return false;
            }
            return true;
        }
        return false;
    }

}
