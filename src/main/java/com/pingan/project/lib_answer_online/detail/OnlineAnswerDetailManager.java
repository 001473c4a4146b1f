/*
 * Implements OnlineAnswerDetailRepository by passing getDataList calls, with the same map and
 * callback, to the repository given at construction.
 */
package com.pingan.project.lib_answer_online.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class OnlineAnswerDetailManager implements OnlineAnswerDetailRepository {

    private OnlineAnswerDetailRepository repository;

    public OnlineAnswerDetailManager(OnlineAnswerDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getDataList(LinkedHashMap<String, String> hashMap, NetCallBack netCallBack) {
        repository.getDataList(hashMap, netCallBack);
    }

}
