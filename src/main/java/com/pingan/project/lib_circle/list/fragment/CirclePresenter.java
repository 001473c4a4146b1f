/*
 * Runs the circle list's network actions for an ICircleView. Each action first checks
 * connectivity, then hands its parameter map to CircleManager with a callback that shows loading
 * before the request and hides it at the end. List loads report through the base class's success
 * and failure. Like and comment delete report to the view through operSuccess or deleteSuccess,
 * and their errors go through checkError. Gson turns the list response into CircleItem objects.
 */
package com.pingan.project.lib_circle.list.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class CirclePresenter extends BaseRefreshPresenter<CircleItem, ICircleView> {
    /**
     * Built with a fixed CircleRepositoryImpl, so every request from this presenter goes over
     * HttpUtil.
     */
    private CircleManager mManager = new CircleManager(new CircleRepositoryImpl());

    public void addOrCancelFavort(LinkedHashMap<String, String> maps) {
        // Without a connection no request is made and no loading indicator is shown; the view only
        // gets a fixed message through T.
        if (NetworkUtils.isConnected()) {
            mManager.addOrCancelFavort(maps, new NetCallBack() {
                @Override
                public void onBefore() {
                    showLoading();
                }

                @Override
                public void onFailure(int code, String msg, String logo) {
                    checkError(code, msg);
                }

                @Override
                public void onSuccess(String data, String uuid) {
                    // The view may already be detached when the response arrives, so a null view
                    // just drops the result.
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

    public void delete(LinkedHashMap<String, String> maps) {
    }

    public void deleteComment(LinkedHashMap<String, String> maps) {
        if (NetworkUtils.isConnected()) {
            mManager.deleteComment(maps, new NetCallBack() {
                @Override
                public void onBefore() {
                    showLoading();
                }

                @Override
                public void onFailure(int code, String msg, String logo) {
                    checkError(code, msg);
                }

                @Override
                public void onSuccess(String data, String uuid) {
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


    public void getCircleList(LinkedHashMap<String, String> maps) {
        if (NetworkUtils.isConnected()) {
            mManager.getCircleList(maps, new NetCallBack() {
                @Override
                public void onBefore() {
                    showLoading();
                }

                @Override
                public void onFailure(int code, String msg, String logo) {
                    // List results go to the base class handlers rather than straight to the view,
                    // unlike the like and delete actions.
                    failure(code, msg, logo);
                }

                @Override
                public void onSuccess(String data, String uuid) {
                    success(data, uuid);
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

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * The TypeToken keeps the generic List<CircleItem> type that Gson needs. A JSON array such as
     * "[]" gives an empty list, and malformed text throws JsonSyntaxException to the caller.
     */
    @Override
    protected List<CircleItem> parseDataList(String response) throws JsonSyntaxException {
        return new Gson().fromJson(response, new TypeToken<List<CircleItem>>() {
        }.getType());
    }
}
