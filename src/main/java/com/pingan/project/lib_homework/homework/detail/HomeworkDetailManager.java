/*
 * Forwards each homework-detail request, with its parameter map and callback, to the repository it
 * was built with and adds no logic of its own; the presenter builds it with
 * HomeworkDetailRepositoryImpl.
 */
package com.pingan.project.lib_homework.homework.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkDetailManager {
    private HomeworkDetailRepository repository;

    public HomeworkDetailManager(HomeworkDetailRepository repository) {
        this.repository = repository;
    }

    public void getCommentList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.getCommentList(map, netCallBack);
    }

    public void getHomeworkDetail(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.getDetails(map, netCallBack);
    }

    public void deleteComment(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.deleteComment(map, netCallBack);
    }
}
