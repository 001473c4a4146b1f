/*
 * A thin pass-through in front of MyCircleRepository. Each of its three methods hands the
 * parameter map and callback unchanged to the repository method of the same name, so results
 * arrive only through the callback.
 */
package com.pingan.project.lib_circle.mycircle;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyCircleManager {

    private MyCircleRepository repository;

    public MyCircleManager(MyCircleRepository repository) {
        this.repository = repository;
    }

    public void getList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getList(map, callBack);
    }

    public void getPersonInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getPersonInfo(map, callBack);
    }

    public void toAttention(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.toAttention(map, callBack);
    }

}
