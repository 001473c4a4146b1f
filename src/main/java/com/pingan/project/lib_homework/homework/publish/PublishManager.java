/*
 * Passes the publish screen's three requests (subject list, upload token and homework post)
 * straight to the repository given at construction. Each goes with the caller's parameter map and
 * NetCallBack, and no state is held beyond that repository.
 */
package com.pingan.project.lib_homework.homework.publish;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * description： 逻辑管理
 */
public class PublishManager {

    private PublishRepository repository;

    public PublishManager(PublishRepository repository) {
        this.repository = repository;
    }

    /**
     * description: 实现科目请求接口的回调方法
     */
    public void getList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getSubjectList(map, callBack);
    }

    /**
     * description: 实现获取七牛Token接口
     */
    public void getQiNiuToken(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getQiNiuToken(map, callBack);
    }

    /**
     * description: 实现将作业数据提交到服务器
     */
    public void publishSubject(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.publishSubject(map, callBack);
    }


}
