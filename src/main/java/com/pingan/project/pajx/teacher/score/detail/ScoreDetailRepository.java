/*
 * Data-source abstraction for fetching a student's exam report card from request parameters, with
 * the result delivered through a callback.
 */
package com.pingan.project.pajx.teacher.score.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface ScoreDetailRepository {


    void getList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
