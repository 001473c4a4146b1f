/*
 * Loads exam list pages for IScoreListView. getData checks connectivity, sends the parameter map
 * through ScoreListManager, and maps the request callbacks onto the base presenter's loading,
 * failure and success handling. parseDataList turns the returned data string into ScoreListBean
 * items.
 */
package com.pingan.project.pajx.teacher.score.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.ScoreListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ScoreListPresenter extends BaseRefreshPresenter<ScoreListBean, IScoreListView> {

    private ScoreListManager mManager;

    public ScoreListPresenter() {
        mManager = new ScoreListManager(new ScoreListRepositoryImpl());
    }

    public void getData(LinkedHashMap<String, String> map) {
        // Without a network, a toast is shown if a view is attached and no request is made, so
        // neither the loading indicator nor the failure handling runs.
        if (!NetworkUtils.isConnected()) {
            if (null != mView) {
                mView.T("网络不可用");
            }
            return;
        }
        // The manager is built in the constructor with ScoreListRepositoryImpl, so every request
        // goes to the exam list endpoint.
        mManager.getDataList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                failure(i, s, s1);
            }

            @Override
            public void onSuccess(String s, String s1) {
                success(s, s1);
            }

            // onUnify hides the loading indicator that onBefore showed.
            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Returns a new empty map on each call.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        return linkedHashMap;
    }

    @Override
    protected List<ScoreListBean> parseDataList(String s) throws JsonSyntaxException {
        List<ScoreListBean> list = new Gson().fromJson(s,new TypeToken<List<ScoreListBean>>(){}.getType());
        return list;
    }
}
