/*
 * Loads a list of ScoreListBean items for an ITemperatureView through TemperatureManager and
 * TemperatureRepositoryImpl. Success and failure go to BaseRefreshPresenter's handling, and the
 * loading state is shown before the request and hidden in onUnify.
 */
package com.pingan.project.pajx.teacher.temperature;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.ScoreListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class TemperaturePresenter extends BaseRefreshPresenter<ScoreListBean, ITemperatureView> {


    private TemperatureManager mManager = new TemperatureManager(new TemperatureRepositoryImpl());

    public void getData(LinkedHashMap<String, String> map) {
        // When offline the view gets a toast and no request or callback runs, so loading is never
        // shown.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                ((ITemperatureView) mView).T("网络不可用");
            }
            return;
        }
        mManager.getDataList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                failure(code, msg, data);
            }

            @Override
            public void onSuccess(String data, String msg) {
                success(data, msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


    /**
     * Returns a new empty map on each call; callers add their own parameters.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    protected List<ScoreListBean> parseDataList(String msg) throws JsonSyntaxException {
        Gson gson = new Gson();
        return gson.fromJson(msg, new TypeToken<List<ScoreListBean>>() {
        }.getType());
    }
}
