/*
 * Guards each request with a connectivity check, then sends it through MyAttentionManager with a
 * callback that shows loading before and hides it after. List and search results go to the
 * inherited success handler, which uses parseDataList to turn the JSON into AttentionBean rows; a
 * successful cancel instead tells the view to refreshStatus.
 */
package com.pingan.project.lib_circle.attention;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.bean.AttentionBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class MyAttentionPresenter extends BaseRefreshPresenter<AttentionBean, IMyAttentionView> {

    /**
     * Fixed to the HTTP-backed repository; there is no way to pass in another.
     */
    private MyAttentionManager mManager = new MyAttentionManager(new MyAttentionRepositoryImpl());

    public void cancel(LinkedHashMap<String, String> map) {
        // Offline: the message goes to the view's T and the method returns, so no callbacks run
        // and no loading is shown.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.cancel(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }


            @Override
            public void onFailure(int code, String msg, String data) {
                // Cancel failures go to checkError, not failure, unlike the paged list request.
                checkError(code, msg);

            }

            @Override
            public void onSuccess(String data, String msg) {
                if (mView != null) {
                    mView.refreshStatus();
                }
            }
        });
    }

    public void getAttentionList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getAttentionList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }


            @Override
            public void onFailure(int code, String msg, String data) {
                // Failures of the paged list go to the inherited failure handler together with the
                // raw data.
                failure(code, msg, data);
            }


            @Override
            public void onSuccess(String data, String msg) {
                success(data, msg);
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    public void getData() {
        getMap();
    }

    @Override
    protected List<AttentionBean> parseDataList(String data) throws JsonSyntaxException {
        // Deserialises a JSON array into AttentionBean items by field name; malformed JSON throws
        // JsonSyntaxException to the caller.
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<List<AttentionBean>>() {
        }.getType());
    }

    public void searchList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.searchList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }


            @Override
            public void onFailure(int code, String msg, String data) {
                // Search failures take the checkError path, like cancel.
                checkError(code, msg);

            }


            @Override
            public void onSuccess(String data, String msg) {
                // Search results reuse success, so they go through the same parseDataList as a
                // normal page.
                success(data, msg);
            }
        });
    }
}
