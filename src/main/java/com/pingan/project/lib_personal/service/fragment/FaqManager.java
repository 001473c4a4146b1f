/*
 * Forwards FAQ list requests from FaqPresenter to the injected FaqRepository, passing the
 * parameters and callback through unchanged.
 */
package com.pingan.project.lib_personal.service.fragment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class FaqManager {
    private FaqRepository repository;

    public FaqManager(FaqRepository repository) {
        this.repository = repository;
    }

    public void getFaq(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.getFaq(map, netCallBack);
    }
}
