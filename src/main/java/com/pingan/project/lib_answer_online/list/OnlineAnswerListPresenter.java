/*
 * Loads a page of online questions and parses it into beans. getData sends the filters and the
 * view's current page through the manager. The NetCallBack stages drive the base presenter:
 * onBefore shows loading, onFailure and onSuccess are passed to failure and success, and onUnify
 * hides loading. parseDataList turns the returned JSON into the bean list.
 */
package com.pingan.project.lib_answer_online.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;
import java.util.List;

public class OnlineAnswerListPresenter extends BaseRefreshPresenter<OnlineAnswerListBean, IOnlineAnswerListView> {
    /**
     * Created at field initialisation and wired to the HTTP-backed repository, so each presenter
     * has its own manager.
     */
    private OnlineAnswerListManager mManager = new OnlineAnswerListManager(new OnlineAnswerListRepositoryImpl());

    public void getData(String subject, String stages, String status, String sort) {
        // Each call gets a new map, so no parameters carry over from an earlier request.
        LinkedHashMap<String, String> map = getMap();
        map.put("subject", subject);
        map.put("stages", stages);
        map.put("status", status);
        map.put("sort", sort);
        // The page number is read from the view at request time, after the four filters.
        map.put("page", String.valueOf(mView.getPage()));
        mManager.getDataList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String message, String detail) {
                failure(errorCode, message, detail);
            }

            @Override
            public void onSuccess(String detail, String returnJson) {
                success(detail, returnJson);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    protected List<OnlineAnswerListBean> parseDataList(String dataJson) throws JsonSyntaxException {
        // A TypeToken keeps the generic List type for Gson; malformed JSON throws
        // JsonSyntaxException to the caller.
        return new Gson().fromJson(dataJson, new TypeToken<List<OnlineAnswerListBean>>() {}.getType());
    }
}
