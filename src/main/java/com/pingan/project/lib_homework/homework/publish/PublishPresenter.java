/*
 * Drives the homework publish screen by checking connectivity before each request and, when
 * offline, showing a toast on the view and returning without a request. Otherwise it passes a
 * parameter map and a NetCallBack to PublishManager, which is built on PublishRepositoryImpl. Each
 * callback checks mView for null, because the view may be gone when a response arrives. The token
 * and subject-list requests show and hide loading around the call; the publish request does not.
 * Publish calls publishResult after both success and failure.
 */
package com.pingan.project.lib_homework.homework.publish;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PublishPresenter extends BasePresenter<IPublishView> {
    /**
     * One manager per presenter, shared by all three requests.
     */
    private PublishManager mManager = new PublishManager(new PublishRepositoryImpl());

    /**
     * Only builds a map and discards it; no request is sent.
     */
    public void getData() {
        getMap();
    }

    /**
     * 获取提交参数
     */
    public LinkedHashMap<String, String> getMap() {
        // Returns a new empty map on every call, so getQiNiuToken sends its request with no
        // parameters added here.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    public void getQiNiuToken() {
        if (!NetworkUtils.isConnected()){
            if (mView != null)
                mView.T("网络不可用");
            return;
        }
        final LinkedHashMap<String, String> map = getMap();
        mManager.getQiNiuToken(map, new NetCallBack() {
            @Override
            public void onSuccess(String all_msg, String msg) {
                if (mView == null)
                    return;
                // The upload token arrives in msg and goes straight to UploadImg; all_msg is
                // ignored on success.
                mView.UploadImg(msg);
            }

            @Override
            public void onFailure(int status, String all_msg, String msg) {
                checkError(status, all_msg);
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Unlike getQiNiuToken, the request parameters come from the caller.
     */
    public void getSubjectList(LinkedHashMap<String,String> map) {
        if (!NetworkUtils.isConnected()){
            if (mView != null)
                mView.T("网络不可用");
            return;
        }

        mManager.getList(map, new NetCallBack() {
            @Override
            public void onSuccess(String all_msg, String msg) {
                if (mView != null)
                {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, which Gson cannot get from a
                    // raw class. For example, msg ["Math","Art"] becomes a two-element list for
                    // showWheelView, and a JSON null gives a null list.
                    Type type = new TypeToken<List<String>>(){}.getType();
                    ArrayList<String> list = gson.fromJson(msg,type);
                    mView.showWheelView(list);
                }
            }

            @Override
            public void onFailure(int status, String all_msg, String msg) {
                checkError(status, all_msg);
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void publishSubject(LinkedHashMap<String,String> map) {
        if (!NetworkUtils.isConnected()){
            if (mView != null)
                mView.T("网络不可用");
            return;
        }

        // On success the server's all_msg is shown as a toast, then success and publishResult run.
        // On failure checkError runs first, then publishResult.
        mManager.publishSubject(map, new NetCallBack() {
            @Override
            public void onSuccess(String all_msg, String msg) {
                if (mView == null)
                    return;
                mView.T(all_msg);
                if (mView != null)
                {
                    mView.success();
                    mView.publishResult();
                }
            }

            @Override
            public void onFailure(int status, String all_msg, String msg) {
                checkError(status, all_msg);
                if (mView != null)
                    mView.publishResult();
            }

            // Publishing shows no loading indicator, so onBefore and onUnify are left empty.
            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }
        });
    }
}
