/*
 * Implements XstRepository by passing each call's map and callback unchanged to the repository
 * supplied in the constructor, so its behaviour is entirely that of the wrapped repository.
 */
package com.pingan.project.lib_xst;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class XstManager implements XstRepository {

    private XstRepository repository;

    public XstManager(XstRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getCameraList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getCameraList(map, callBack);
    }

    @Override
    public void switchCamera(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.switchCamera(map, callBack);
    }
}
