/*
 * Fetches a page of messages after a connectivity check and hands the raw reply to the refresh
 * base class through success and failure. Its parseDataList override turns a JSON array string
 * into a MessageData list. Loading is shown when the request starts and hidden in onUnify.
 */
package com.pingan.project.lib_personal.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class PersonalMessagePresenter extends BaseRefreshPresenter<MessageData, IPersonalMessageView> {

    private PersonalMessageManager mManager;

    public PersonalMessagePresenter() {
        mManager = new PersonalMessageManager(new PersonalMessageRepositoryImpl());
    }

    @Override
    protected List<MessageData> parseDataList(String json) throws JsonSyntaxException {
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MessageData objects rather than untyped maps.
        Type type = new TypeToken<List<MessageData>>() {
        }.getType();
        // Malformed JSON throws JsonSyntaxException to the caller, and a null input makes Gson
        // return null.
        List<MessageData> dataList = gson.fromJson(json, type);
        return dataList;
    }

    public void getData() {
        LinkedHashMap<String, String> map = getMap();


    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        return map;
    }


    public void getMessageList(LinkedHashMap<String, String> map) {
        // Without a connection the view, if attached, is told the network is unavailable, and no
        // request or loading indicator follows.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getMessageList(map, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String extra) {
                failure(code, msg, extra);
            }

            @Override
            public void onSuccess(String msg, String data) {
                success(msg, data);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

}
