/*
 * Loads pages of answer-list items. getData adds the view's current page number to a fresh
 * parameter map and sends it through the manager with the caller's action path. It then routes the
 * callback's four stages to the base presenter's loading and result handlers. parseDataList turns
 * the returned JSON array into beans with Gson.
 */
package com.pingan.project.lib_answer_online.mine;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;
import java.util.List;

public class MyAnswerPresenter extends BaseRefreshPresenter<OnlineAnswerListBean, IMyAnswerView> {
    private MyAnswerManager mManager;

    public MyAnswerPresenter() {
        mManager = new MyAnswerManager(new MyAnswerRepositoryImpl());
    }

    @Override
    protected List<OnlineAnswerListBean> parseDataList(String dataString) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the element type List<OnlineAnswerListBean>,
        // which erasure would otherwise lose. Malformed text throws JsonSyntaxException to the
        // caller.
        return new Gson().fromJson(dataString, new TypeToken<List<OnlineAnswerListBean>>() {
        }.getType());
    }

    public void getData(String action) {

        // A new map on every call, so no parameters carry over from an earlier page; for page 2
        // the map holds only page=2.
        LinkedHashMap<String, String> map = getMap();
        map.put("page", String.valueOf(mView.getPage()));
        mManager.getDataList(action, map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg, String content) {
                failure(errorCode, failureMsg, content);
            }

            @Override
            public void onSuccess(String result, String msg) {
                success(result, msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        return params;
    }

}
