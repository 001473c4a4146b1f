/*
 * Links the edit screen to the network. Each request first checks connectivity and shows a toast
 * instead of calling when offline, then goes through CircleEditManager with a NetCallBack. The
 * token and tag requests show loading before the call and hide it in onUnify, pass failures to
 * checkError, and on success hand the raw result to UploadImg or, after Gson parsing, a TopicBean
 * list to refreshTv. The publish request shows no loading; on success it toasts the server
 * message, calls success, then calls publishFailed to clear the screen's upload state.
 */
package com.pingan.project.lib_circle.edit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.edit.topic.TopicBean;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class CircleEditPresenter extends BasePresenter<ICircleEditView> {

    private CircleEditManager mManager;

    public CircleEditPresenter() {
        mManager = new CircleEditManager(new CircleEditRepositoryImpl());
    }


    public void getData() {
        getMap();
    }

    /**
     * A new empty map on every call, so the token and tag requests add no parameters of their own.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }


    public void getQiNiuToken() {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getQiNiuToken(getMap(), new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String result) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String result) {
                // Responses that arrive when no view is attached are dropped.
                if (mView == null) {
                    return;
                }

                mView.UploadImg(result);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


    public void getTagList() {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getTagList(getMap(), new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String result) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String result) {
                if (mView == null) {
                    return;
                }
                // The TypeToken keeps the List<TopicBean> element type, so Gson builds TopicBean
                // objects instead of generic maps.
                List<TopicBean> topicBeans = new Gson().fromJson(result, new TypeToken<List<TopicBean>>() {
                }.getType());
                mView.refreshTv(topicBeans);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


    /**
     * 发布
     * @param params
     */
    public void publish(LinkedHashMap<String, String> params){
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.publish(params, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String msg, String result) {
                if (mView == null) {
                    return;
                }
                // After the error handling, publishFailed lets the screen reset its counter and
                // close the upload dialog.
                checkError(code, msg);
                mView.publishFailed();
            }

            @Override
            public void onSuccess(String msg, String result) {
                if (mView == null) {
                    return;
                }
                // Runs in this order: toast, then success, which posts the event and finishes the
                // screen, then publishFailed to clear the upload state.
                mView.T(msg);
                mView.success();
                mView.publishFailed();
            }

            @Override
            public void onUnify() {

            }
        });
    }
}
