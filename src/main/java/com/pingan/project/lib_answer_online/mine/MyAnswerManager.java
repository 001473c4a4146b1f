/*
 * Pass-through layer between the presenter and a repository. It implements the same interface and
 * forwards each call unchanged to the repository given at construction.
 */
package com.pingan.project.lib_answer_online.mine;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyAnswerManager implements MyAnswerRepository {
    private MyAnswerRepository repository;

    public MyAnswerManager(MyAnswerRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getDataList(String action, LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.getDataList(action, map, netCallBack);
    }
}
