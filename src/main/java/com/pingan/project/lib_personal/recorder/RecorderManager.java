/*
 * Forwards consumption-record list requests unchanged to the RecorderRepository it was built with.
 * RecorderPresenter supplies RecorderRepositoryImpl, so each call ends in an HTTP request.
 */
package com.pingan.project.lib_personal.recorder;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 查看消费记录的Manager
 *
 */

public class RecorderManager {

    private RecorderRepository repository;

    public RecorderManager(RecorderRepository repository) {
        this.repository = repository;
    }

    public void getRecorderList(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.getRecorderList(map, back);
    }


}
