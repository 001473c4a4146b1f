/*
 * Passes each circle request, a parameter map plus a NetCallBack, straight to the CircleRepository
 * given at construction, so the presenter can change the data source without changing its calls.
 */
package com.pingan.project.lib_circle.list.fragment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CircleManager {
    private CircleRepository repository;

    public CircleManager(CircleRepository repository) {
        this.repository = repository;
    }

    /**
     * Like and unlike both go through the repository's addOrCancelList.
     */
    public void addOrCancelFavort(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        repository.addOrCancelList(maps, netCallBack);
    }

    public void delete(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        repository.delete(maps, netCallBack);
    }

    public void deleteComment(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        repository.deleteComment(maps, netCallBack);
    }

    public void getCircleList(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        repository.getCircleList(maps, netCallBack);
    }
}
