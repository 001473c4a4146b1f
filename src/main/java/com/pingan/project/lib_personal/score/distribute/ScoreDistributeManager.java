/*
 * Thin layer between presenter and repository: both calls pass the parameters and callback to the
 * injected repository unchanged, so any ScoreDistributeRepository implementation can be supplied
 * through the constructor.
 */
package com.pingan.project.lib_personal.score.distribute;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ScoreDistributeManager {
    private ScoreDistributeRepository repository;

    public ScoreDistributeManager(ScoreDistributeRepository repository) {
        this.repository = repository;
    }

    // 积分分配
    public void distributeScore(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.distributeScore(params, callBack);
    }

    // 积分分配列表
    public void getDistributeList(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.getDistributeList(params, callBack);
    }
}
