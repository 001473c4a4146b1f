/*
 * Loads the points log for IPersonalScoreView. getScoreList checks connectivity, sends the map
 * through PersonalScoreManager, and feeds the callback into the BaseRefreshPresenter helpers for
 * results, failures and the loading indicator. parseDataList turns response data into ScoreBean
 * objects.
 */
package com.pingan.project.lib_personal.score;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 查看积分详情接口的Presenter
 *
 */

public class PersonalScorePresenter extends BaseRefreshPresenter<ScoreBean, IPersonalScoreView> {

    private PersonalScoreManager mManager = new PersonalScoreManager(new PersonalScoreRepositoryImpl());

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    @Override
    protected List<ScoreBean> parseDataList(String data) throws JsonSyntaxException {
        // The anonymous TypeToken preserves List<ScoreBean> at runtime, so Gson creates beans.
        // Malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(data, new TypeToken<List<ScoreBean>>() {
        }.getType());
    }

    /**
     * 查看积分的详情
     * @param map
     */
    public void getScoreList(LinkedHashMap<String, String> map) {
        // When offline, nothing is sent and no loading callbacks run. The message goes to the view
        // only when one is attached.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getScoreList(map, new NetCallBack() {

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
