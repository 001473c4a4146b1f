/*
 * Delegates board list requests to a BoardListRepository, and offers a local variant that answers
 * without any network call.
 */
package com.pingan.project.pajx.teacher.board;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.bean.BoardBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 公告板状态 Manager
 */
public class BoardListManager {
    private BoardListRepository repository;

    public BoardListManager(BoardListRepository repository) {
        this.repository = repository;
    }

    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getDataList(map, callBack);
    }

    public void getTestDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        // Serializes three default-constructed beans with Gson and calls onSuccess synchronously
        // with code "200". The map argument is ignored.
        List<BoardBean> dataList = new ArrayList<>();
        dataList.add(new BoardBean());
        dataList.add(new BoardBean());
        dataList.add(new BoardBean());

        callBack.onSuccess("200", new Gson().toJson(dataList));
    }
}
