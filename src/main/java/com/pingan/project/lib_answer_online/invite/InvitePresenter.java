/*
 * Drives the invite screen. It loads the list of people for a question through the manager and
 * sends one invitation per click. The list result goes to the base class success and failure
 * methods, with parseDataList supplying the Gson parsing. Each invite reports the server message
 * and the row position back to the view. Both requests show loading in onBefore and hide it in
 * onUnify.
 */
package com.pingan.project.lib_answer_online.invite;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_answer_online.bean.InviteBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;
import java.util.List;

public class InvitePresenter extends BaseRefreshPresenter<InviteBean, IInviteView> {
    private InviteManager mManager;

    public InvitePresenter() {
        mManager = new InviteManager(new InviteRepositoryImpl());
    }


    @Override
    protected List<InviteBean> parseDataList(String result) throws JsonSyntaxException {
        // The TypeToken keeps the element type, so a JSON array becomes a list of InviteBean;
        // malformed text throws JsonSyntaxException.
        return new Gson().fromJson(result, new TypeToken<List<InviteBean>>() {
        }.getType());
    }

    /**
     * No page parameter is sent, which matches the activity turning load-more off.
     */
    public void getData(String ques_id) {
        LinkedHashMap<String, String> map = getMap();
        map.put("ques_id", ques_id);
        mManager.getDataList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String message, String dataList) {
                success(message, dataList);
            }

            @Override
            public void onFailure(int code, String message, String data) {
                failure(code, message, data);
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * tea_uid is the id of the clicked bean; position is not sent and is only returned through
     * inviteSuccess so the right row is updated.
     */
    public void invite(String ques_id,String tea_uid,final int position) {
        LinkedHashMap<String, String> map = getMap();
        map.put("ques_id", ques_id);
        map.put("tea_uid", tea_uid);
        mManager.invite(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String message, String dataList) {
                // The view may have been detached while the request was running; the response is
                // then ignored.
                if (mView == null) {
                    return;
                }
                mView.T(message);
                mView.inviteSuccess(position);
            }

            @Override
            public void onFailure(int code, String message, String data) {
                // A failed invite leaves the row unchanged, because inviteSuccess is never called.
                checkError(code,message);
            }
        });
    }

}
