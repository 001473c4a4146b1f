/*
 * Passes the list request and its callback unchanged to the TemperatureRepository given at
 * construction, adding no logic of its own.
 */
package com.pingan.project.pajx.teacher.temperature;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TemperatureManager {
    private TemperatureRepository repository;

    public TemperatureManager(TemperatureRepository repository) {
        this.repository = repository;

    }

    public void getDataList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.getDataList(map ,netCallBack);
    }
}
