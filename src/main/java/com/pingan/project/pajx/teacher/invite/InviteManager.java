/*
 * Thin layer between InvitePresenter and an InviteRepository; each call forwards its parameter map
 * and callback unchanged, so the data source is chosen at construction.
 */
package com.pingan.project.pajx.teacher.invite;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class InviteManager {

    private InviteRepository repository;

    public InviteManager(InviteRepository repository) {
        this.repository = repository;
    }

    public void getStuList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getStuList(map, callBack);
    }

    public void toInvite(LinkedHashMap<String,String> map, NetCallBack callBack) {
        repository.toInvite(map, callBack);
    }
}
