/*
 * Forwards each teacher request from the presenter to a TeacherManagerRepository unchanged,
 * passing on the same parameter map and callback, so the repository that does the work is chosen
 * through the constructor.
 */
package com.pingan.project.pajx.teacher.teacherManager.mvp;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TeacherManagerManager {
    private TeacherManagerRepository repository;

    public TeacherManagerManager(TeacherManagerRepository repository) {
        this.repository = repository;
    }

    public void addTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.addTeacherInfo(map, callBack);
    }

    public void deleteTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.deleteTeacherInfo(map, callBack);
    }

    /**
     * Delegates to the repository's getTeaList; the names differ, but the map and callback pass
     * through as given.
     */
    public void getTeacherList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getTeaList(map, callBack);
    }

    public void loadTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.loadTeacherInfo(map, callBack);
    }
}
