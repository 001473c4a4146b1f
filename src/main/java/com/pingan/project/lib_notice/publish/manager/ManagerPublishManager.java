/*
 * Relays both remote requests, with their map and callback, to the repository it wraps, so callers
 * hold one object while the data source behind it can vary.
 */
package com.pingan.project.lib_notice.publish.manager;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ManagerPublishManager implements ManagerPublishRepository {

    /**
     * Set once in the constructor and used by every call.
     */
    private ManagerPublishRepository repository;

    public ManagerPublishManager(ManagerPublishRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getGradeList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getGradeList(map, callBack);
    }

    @Override
    public void sendNotice(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.sendNotice(map, callBack);
    }
}
