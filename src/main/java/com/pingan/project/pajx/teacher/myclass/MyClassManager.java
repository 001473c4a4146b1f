/*
 * Passes each class-data request, with its parameters and callback, unchanged to the repository it
 * was built with. It adds no logic of its own and is the layer the presenter calls.
 */
package com.pingan.project.pajx.teacher.myclass;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyClassManager {

    /**
     * Supplied by the caller; every call is forwarded to it.
     */
    private MyClassRepository repository;

    public MyClassManager(MyClassRepository myClassRepository) {
        repository = myClassRepository;
    }

    public void getContactList(LinkedHashMap<String, String> params, NetCallBack netCallBack) {
        repository.getContactList(params, netCallBack);
    }

    public void getStuList(LinkedHashMap<String, String> params, NetCallBack netCallBack) {
        repository.getStuList(params, netCallBack);
    }

    public void getStuPhotoList(LinkedHashMap<String, String> params, NetCallBack netCallBack) {
        repository.getStuPhotoList(params, netCallBack);
    }
}
