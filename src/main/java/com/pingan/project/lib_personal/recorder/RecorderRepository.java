/*
 * Contract for fetching the consumption-record list with request parameters, reporting through a
 * NetCallBack.
 */
package com.pingan.project.lib_personal.recorder;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 查看消费记录的数据仓库接口
 *
 */

public interface RecorderRepository {

    void getRecorderList(LinkedHashMap<String, String> map, NetCallBack back);

}
