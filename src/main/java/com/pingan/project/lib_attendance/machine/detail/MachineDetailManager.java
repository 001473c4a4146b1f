/*
 * Forwards machine detail requests to whichever MachineDetailRepository its constructor receives.
 * The presenter supplies MachineDetailRepositoryImpl, so the map and callback reach the network
 * call unchanged.
 */
package com.pingan.project.lib_attendance.machine.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MachineDetailManager {

     private MachineDetailRepository repository;

    public MachineDetailManager(MachineDetailRepository repository) {
        this.repository = repository;
    }

    //////////////////////以下数据交互///////////////////////////

    public void getHttpData(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.getHttpData(map,netCallBack);
    }
}
