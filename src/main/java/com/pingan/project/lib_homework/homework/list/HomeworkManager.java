/*
 * Forwards homework-list requests from the presenter to the repository given to its constructor,
 * passing the map and callback unchanged.
 */
package com.pingan.project.lib_homework.homework.list;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkManager {
    private HomeworkRepository repository;

    public HomeworkManager(HomeworkRepository repository) {
        this.repository = repository;
    }

    public void getList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getHomeworkList(map, callBack);
    }
}
