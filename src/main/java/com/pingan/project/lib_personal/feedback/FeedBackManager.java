/*
 * Forwards feedback requests unchanged to the FeedBackRepository given at construction;
 * FeedBackPresenter builds it with FeedBackRepositoryImpl.
 */
package com.pingan.project.lib_personal.feedback;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class FeedBackManager {


    private FeedBackRepository repository;

    public FeedBackManager(FeedBackRepository repository) {
        this.repository = repository;
    }

    /**
     * 意见反馈
     */
    public void feedBack(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.feedBack(map, callBack);
    }



}
