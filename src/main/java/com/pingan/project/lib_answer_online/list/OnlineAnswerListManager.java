/*
 * Forwards list requests unchanged to the repository it wraps, passing the query map and the
 * callback as given.
 */
package com.pingan.project.lib_answer_online.list;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class OnlineAnswerListManager implements OnlineAnswerListRepository {

    private OnlineAnswerListRepository repository;

    public OnlineAnswerListManager(OnlineAnswerListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getDataList(map, callBack);
    }
}
