/*
 * Forwards each circle-detail request, a parameter map plus a NetCallBack, unchanged to the
 * CircleDetailRepository given at construction, with one method per request. It adds no checks or
 * changes, so the map built by the caller is exactly what the repository receives.
 */
package com.pingan.project.lib_circle.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 圈子详情model
 */
public class CircleDetailManager {

    private CircleDetailRepository repository;

    public CircleDetailManager(CircleDetailRepository repository) {
        this.repository = repository;
    }

    public void getDetail(LinkedHashMap<String, String> map, NetCallBack callBack){
        repository.getDetail(map, callBack);
    }

    public void getCommentList(LinkedHashMap<String, String> map, NetCallBack callBack){
        repository.getCommentList(map, callBack);
    }

    public void addComment(LinkedHashMap<String, String> map, NetCallBack callBack){
        repository.addComment(map, callBack);
    }

    public void deleteComment(LinkedHashMap<String, String> map, NetCallBack callBack){
        repository.deleteComment(map, callBack);
    }

    public void addOrCancelFavort(LinkedHashMap<String, String> map, NetCallBack callBack){
        // The like toggle is passed to the repository's addOrCancelList method.
        repository.addOrCancelList(map, callBack);
    }

    public void toDelete(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.toDelete(map, callBack);
    }
}
