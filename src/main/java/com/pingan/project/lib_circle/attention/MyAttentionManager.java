/*
 * Thin pass-through between presenter and repository: each method forwards the map and callback
 * unchanged, so all behaviour lives in the repository it is given.
 */
package com.pingan.project.lib_circle.attention;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyAttentionManager {

    /**
     * Supplied by the constructor and not null-checked, so a null here fails on the first call.
     */
    private MyAttentionRepository repository;

    public MyAttentionManager(MyAttentionRepository repository) {
        this.repository = repository;
    }

    public void cancel(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.cancel(map, back);
    }

    public void getAttentionList(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.getAttentionList(map, back);
    }

    public void searchList(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.searchList(map, back);
    }
}
