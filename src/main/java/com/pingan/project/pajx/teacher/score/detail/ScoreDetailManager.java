/*
 * Thin pass-through that forwards list requests and their callback to the repository it was
 * constructed with, adding no logic of its own.
 */
package com.pingan.project.pajx.teacher.score.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ScoreDetailManager{

    private ScoreDetailRepository repository;

    public ScoreDetailManager(ScoreDetailRepository repository) {
        this.repository = repository;
    }

    public void getList(LinkedHashMap<String, String> params, NetCallBack callBack){
        repository.getList(params,callBack);
    }

}
