/*
 * Forwards each close-time request unchanged to the repository passed into the constructor. The
 * presenter builds it around the HTTP-backed implementation, so the four methods here add no logic
 * of their own and all behaviour comes from that repository.
 */
package com.pingan.project.lib_xst.close;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CloseTimeManagerManager implements CloseTimeManagerRepository {
    private CloseTimeManagerRepository repository;

    public CloseTimeManagerManager(CloseTimeManagerRepository repository) {
        this.repository = repository;
    }


    @Override
    public void deleteCloseTime(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.deleteCloseTime(map, callBack);
    }

    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getDataList(map, callBack);
    }

    @Override
    public void setCloseTime(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.setCloseTime(map, callBack);
    }

    @Override
    public void switchCameraTeaStatus(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.switchCameraTeaStatus(map, callBack);
    }
}
