/*
 * Contract for the two distribution requests; each takes request parameters and reports through a
 * NetCallBack.
 */
package com.pingan.project.lib_personal.score.distribute;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface ScoreDistributeRepository {
    //分配积分
    void distributeScore(LinkedHashMap<String, String> params, NetCallBack callBack);
    //分配积分列表
    void getDistributeList(LinkedHashMap<String, String> params, NetCallBack callBack);
}
