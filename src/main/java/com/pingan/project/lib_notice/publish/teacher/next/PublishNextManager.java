/*
 * Decorator over PublishNextRepository that forwards both calls unchanged to the repository passed
 * to its constructor, so the presenter talks only to this manager and the concrete data source can
 * be swapped without touching the presenter.
 */
package com.pingan.project.lib_notice.publish.teacher.next;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class PublishNextManager implements PublishNextRepository {

    /**
     * Must be non-null; neither method checks it before delegating.
     */
    private PublishNextRepository repository;

    public PublishNextManager(PublishNextRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getDataList(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.getDataList(params, callBack);
    }

    @Override
    public void sendNotice(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.sendNotice(params, callBack);
    }

}
