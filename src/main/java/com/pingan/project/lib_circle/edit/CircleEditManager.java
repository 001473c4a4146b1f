/*
 * Pass-through layer between presenter and repository: each of its three methods hands its
 * parameter map and callback unchanged to the repository method of the same name.
 */
package com.pingan.project.lib_circle.edit;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CircleEditManager {

    private CircleEditRepository repository;

    /**
     * The repository comes from the caller; the presenter supplies a CircleEditRepositoryImpl.
     */
    public CircleEditManager(CircleEditRepository repository) {
        this.repository = repository;
    }


    /**
     * 获取七牛的token
     * @param params
     * @param callBack
     */
    public void getQiNiuToken(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.getQiNiuToken(params, callBack);
    }


    /**
     * 获取主题
     * @param params
     * @param callBack
     */
    public void getTagList(LinkedHashMap<String, String> params, final NetCallBack callBack) {
        repository.getTagList(params, callBack);
    }


    /**
     * 发布
     * @param params
     * @param callBack
     */
    public void publish(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repository.publish(params, callBack);
    }
}
