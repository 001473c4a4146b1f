/*
 * Presenter for the distribution screen. Each request first checks connectivity and, when offline,
 * only shows a toast without calling the server or showing loading. Otherwise it goes through
 * ScoreDistributeManager, showing loading in onBefore and hiding it in onUnify. List responses go
 * to the base class's success and failure handling, with parseDataList turning the JSON into
 * beans, while the submit result is passed straight to the view's saveScore or saveFail.
 */
package com.pingan.project.lib_personal.score.distribute;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class ScoreDistributePresenter extends BaseRefreshPresenter<DistributeBean, IScoreDistributeView> {
    private ScoreDistributeManager mManager;

    public ScoreDistributePresenter() {
        mManager = new ScoreDistributeManager(new ScoreDistributeRepositoryImpl());
    }

    //网络请求,统一loading
    public void getDistributeList(LinkedHashMap<String, String> params) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null)
                mView.T("网络不可用");
            return;
        }
        mManager.getDistributeList(params, new NetCallBack() {
            @Override
            public void onSuccess(String success, String data) {
                success(success, data);
            }

            @Override
            public void onFailure(int status, String failure, String data) {
                failure(status, failure, data);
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


    //网络请求,统一loading
    public void distributeScore(LinkedHashMap<String, String> params) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null)
                mView.T("网络不可用");
            return;
        }
        mManager.distributeScore(params, new NetCallBack() {
            @Override
            public void onSuccess(String success, String data) {
                // The success message, not the data, becomes the result dialog's text.
                if (mView != null)
                    mView.saveScore(success);

            }

            @Override
            public void onFailure(final int status, String failure, String data) {
                // Base error handling runs first, then the view resets its entries and shows the
                // failure message.
                checkError(status, failure);

                if (mView != null) {
                    mView.saveFail(failure);
                }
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

    public void getData() {
        getMap();
    }

    @Override protected List<DistributeBean> parseDataList(String data) throws JsonSyntaxException {
        // Expects a JSON array of objects keyed by DistributeBean's field names; malformed text
        // throws JsonSyntaxException.
        return new Gson().fromJson(data, new TypeToken<List<DistributeBean>>() {
        }.getType());
    }

    public LinkedHashMap<String, String> getMap() {
        // Returns a new empty map on each call.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        return params;
    }

}
