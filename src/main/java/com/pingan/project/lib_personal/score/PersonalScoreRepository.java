/*
 * Contract for fetching the points log with request parameters, reporting results through a
 * NetCallBack.
 */
package com.pingan.project.lib_personal.score;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 积分模块的数据仓库接口
 *
 */

public interface PersonalScoreRepository {

    void getScoreList(LinkedHashMap<String, String> map, NetCallBack back);
}
