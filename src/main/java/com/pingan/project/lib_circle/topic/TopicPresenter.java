/*
 * Presenter for the topic screen. Each public request first checks connectivity, then calls the
 * manager with a callback that shows loading before the request and hides it in onUnify. The list
 * request hands the raw failure and success to the base class's failure and success methods, and
 * parseDataList is the override that turns a payload into posts. Like and delete requests route
 * failures to checkError, and on success they tell the view only if it is still attached.
 */
package com.pingan.project.lib_circle.topic;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class TopicPresenter extends BaseRefreshPresenter<CircleItem, ITopicView> {

    private TopicManager mManager;

    public TopicPresenter() {
        mManager = new TopicManager(new TopicRepositoryImpl());
    }

    /**
     * Parses a JSON array of posts. Malformed JSON raises JsonSyntaxException to the caller, and a
     * null input yields null.
     */
    @Override
    protected List<CircleItem> parseDataList(String s) throws JsonSyntaxException {
        List<CircleItem> list = new Gson().fromJson(s, new TypeToken<List<CircleItem>>() {
        }.getType());
        return list;
    }

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * Loading state aside, list updates are left to the base class; this method only adds the
     * connectivity check and the manager call.
     */
    public void getTopicList(LinkedHashMap<String, String> map) {
        if (NetworkUtils.isConnected()) {
            mManager.getTopicList(map, new NetCallBack() {
                @Override
                public void onBefore() {
                    showLoading();
                }

                @Override
                public void onFailure(int code, String msg, String data) {
                    failure(code, msg, data);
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
        } else {
            // Offline, neither the request nor the loading indicator happens; the view just gets
            // the message.
            if (mView != null) {
                mView.T("网络不可用");
            }
        }
    }

    /**
     * The success payload is not read: the view flips its local like state in operSuccess instead
     * of using the server's numbers.
     */
    public void addOrCancelFavort(LinkedHashMap<String, String> map) {
        if (NetworkUtils.isConnected()) {
            mManager.addOrCancelFavort(map, new NetCallBack() {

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
                    if (mView != null) {
                        mView.operSuccess();
                    }
                }

                @Override
                public void onUnify() {
                    hideLoading();
                }
            });
        } else {
            if (mView != null) {
                mView.T("网络不可用");
            }
        }
    }

    /**
     * On success the view removes the comment it marked before the call; the response data is
     * ignored.
     */
    public void deleteComment(LinkedHashMap<String, String> map) {
        if (NetworkUtils.isConnected()) {
            mManager.deleteComment(map, new NetCallBack() {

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
                    if (mView != null) {
                        mView.deleteSuccess();
                    }
                }

                @Override
                public void onUnify() {
                    hideLoading();
                }
            });
        } else {
            if (mView != null) {
                mView.T("网络不可用");
            }
        }
    }
}
