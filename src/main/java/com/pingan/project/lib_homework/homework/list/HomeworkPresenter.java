/*
 * Fetches the homework list while the network is up and turns the reply into HomeworkBean items.
 * getHomeworkList passes the parameters to the manager with a callback. The callback shows loading
 * before the call and hides it in onUnify, and it sends results to the base class's success and
 * failure handlers. parseDataList provides the JSON-to-list step. With no connection no request is
 * made, and the view receives a network-unavailable message through T.
 */
package com.pingan.project.lib_homework.homework.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.lib_homework.bean.HomeworkBean;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeworkPresenter extends BaseRefreshPresenter<HomeworkBean, IHomeworkView> {
    private HomeworkManager mManager = new HomeworkManager(new HomeworkRepositoryImpl());

    public void getHomeworkList(LinkedHashMap<String, String> map) {
        if (NetworkUtils.isConnected()) {
            mManager.getList(map, new NetCallBack() {
                @Override
                public void onBefore() {
                    showLoading();
                }

                @Override
                public void onSuccess(String str, String msg) {
                    // Once the view is gone, the reply is dropped before success tries to use it.
                    if (mView == null) {
                        return;
                    }
                    success(str, msg);
                }

                @Override
                public void onFailure(int destCode, String error, String data) {
                    // Error code, message and payload go to the base class unchanged.
                    failure(destCode, error, data);
                }

                @Override
                public void onUnify() {
                    // Hides the loading indicator that onBefore showed.
                    hideLoading();
                }
            });
        } else {
            //无网络
            if (mView != null) {
                mView.T("网络不可用");
            }
        }
    }

    @Override
    protected List<HomeworkBean> parseDataList(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<HomeworkBean> element type, which
        // List.class alone would lose at runtime.
        Type listType = new TypeToken<List<HomeworkBean>>() {
        }.getType();
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON, which this method declares.
        return gson.fromJson(data, listType);
    }
}
