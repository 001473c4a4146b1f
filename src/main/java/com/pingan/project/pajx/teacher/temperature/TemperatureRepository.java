/*
 * Abstracts where the list data comes from: one call that reports its result through the given
 * NetCallBack.
 */
package com.pingan.project.pajx.teacher.temperature;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface TemperatureRepository {

    void getDataList(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
