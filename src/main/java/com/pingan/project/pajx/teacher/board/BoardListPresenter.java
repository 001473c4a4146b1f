/*
 * Builds the board list request and routes its callbacks into BaseRefreshPresenter's loading,
 * failure and success handling. getData adds the school id and the view's current page to a fresh
 * map, then sends it through BoardListManager to the repository. parseDataList turns the returned
 * JSON into BoardBean objects.
 */
package com.pingan.project.pajx.teacher.board;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.bean.BoardBean;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 公告板状态 Presenter
 */
public class BoardListPresenter extends BaseRefreshPresenter<BoardBean, IBoardListView> {
    private BoardListManager mManager;

    public BoardListPresenter() {
        mManager = new BoardListManager(new BoardListRepositoryImpl());
    }

    public void getData(String sclId) {
        // getMap returns a new map on every call, so parameters from an earlier page request never
        // carry over.
        LinkedHashMap<String, String> map = getMap();
        map.put("scl_id", sclId);
        map.put("page", String.valueOf(mView.getPage()));
        mManager.getDataList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                failure(code, msg, response);
            }

            @Override
            public void onSuccess(String code, String data) {
                success(code, data);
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
    protected List<BoardBean> parseDataList(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        // TypeToken keeps the List element type, which Gson needs to build BoardBean objects
        // instead of untyped maps. Malformed JSON throws JsonSyntaxException to the caller.
        Type type = new TypeToken<List<BoardBean>>() {
        }.getType();
        List<BoardBean> dataList = gson.fromJson(data, type);
        return dataList;
    }
}
