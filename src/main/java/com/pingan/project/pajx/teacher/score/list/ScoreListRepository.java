/*
 * Contract for fetching exams with the given parameters, reporting the outcome through
 * NetCallBack.
 */
package com.pingan.project.pajx.teacher.score.list;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface ScoreListRepository {
    void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
