/*
 * Loads consumption records for IRecorderView. getRecorderList checks connectivity, sends the map
 * to the server through RecorderManager, and routes the callback's outcome and loading state into
 * the BaseRefreshPresenter helpers. parseDataList turns a response string into RecorderBean
 * objects.
 */
package com.pingan.project.lib_personal.recorder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 查看消费记录的Presenter
 *
 */

public class RecorderPresenter extends BaseRefreshPresenter<RecorderBean, IRecorderView> {

    private RecorderManager mManager = new RecorderManager(new RecorderRepositoryImpl());

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    @Override
    protected List<RecorderBean> parseDataList(String data) throws JsonSyntaxException {
        // The anonymous TypeToken keeps the generic List<RecorderBean> type at runtime, so Gson
        // builds beans rather than maps. Malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(data, new TypeToken<List<RecorderBean>>() {
        }.getType());
    }

    /**
     * 获取消费记录列表
     * @param map
     */
    public void getRecorderList(LinkedHashMap<String, String> map) {
        // When offline the request is never sent and no loading callbacks fire. The message
        // reaches the view only if one is attached.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getRecorderList(map, new NetCallBack() {

            @Override
            public void onSuccess(String msg, String data) {
                success(msg, data);
            }

            @Override
            public void onFailure(int flag, String msg, String data) {
                failure(flag, msg, data);
            }

            // showLoading here and hideLoading in onUnify bracket the request.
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
}
