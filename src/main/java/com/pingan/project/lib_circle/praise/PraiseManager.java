/*
 * Thin layer between PraisePresenter and a PraiseRepository: each method forwards the map and
 * callback unchanged to the repository given at construction.
 */
package com.pingan.project.lib_circle.praise;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class PraiseManager {
    private PraiseRepository repository;

    public PraiseManager(PraiseRepository repository) {
        this.repository = repository;
    }

    /**
     * Forwards to the repository's addOrCancelList call.
     */
    public void addOrCancelFavort(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.addOrCancelList(map, callBack);
    }

    public void getPraiseList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getPraiseList(map, callBack);
    }
}
