/*
 * Passes both invite requests unchanged to the repository given at construction, so the presenter
 * depends on one object while the repository chooses the endpoints.
 */
package com.pingan.project.lib_answer_online.invite;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class InviteManager implements InviteRepository {
    private InviteRepository repository;

    public InviteManager(InviteRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getDataList(map,callBack);
    }

    @Override
    public void invite(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.invite(map, callBack);
    }
}
