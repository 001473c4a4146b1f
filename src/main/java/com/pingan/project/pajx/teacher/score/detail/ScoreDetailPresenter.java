/*
 * Fetches the per-subject score list for the detail screen. getList checks connectivity and then
 * sends the parameters through the manager to the report-card endpoint. Success and failure are
 * passed to the base refresh presenter's success and failure methods, and the loading indicator is
 * shown in onBefore and hidden in onUnify. parseDataList is the override that turns the response
 * JSON array into ScoreDetailBean objects.
 */
package com.pingan.project.pajx.teacher.score.detail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.ScoreDetailBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ScoreDetailPresenter extends BaseRefreshPresenter<ScoreDetailBean, IScoreDetailView> {

    private ScoreDetailManager mManager = new ScoreDetailManager(new ScoreDetailRepositoryImpl());

    public void getData() {
        LinkedHashMap<String, String> map = getMap();
    }

    public void getList(LinkedHashMap<String, String> map) {
        // When offline, the request is never sent, so none of the callbacks below run and no
        // loading state is shown.
        if (!NetworkUtils.isConnected()) {
            if (null != mView) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getList(map, new NetCallBack() {
            @Override
            public void onSuccess(String status, String data) {
                success(status, data);

            }

            @Override
            public void onFailure(int code, String msg, String data) {
                failure(code, msg, data);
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


    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        return hashMap;
    }


    @Override
    protected List<ScoreDetailBean> parseDataList(String json) throws JsonSyntaxException {

        // Gson reads the JSON array into a list of beans; malformed JSON throws the
        // JsonSyntaxException declared on this method.
        List<ScoreDetailBean> scoreDetailBean = new Gson().fromJson(json, new TypeToken<List<ScoreDetailBean>>() {
        }.getType());

        return scoreDetailBean;
    }

}
