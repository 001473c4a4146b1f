/*
 * Contract for the four teacher requests, each taking a parameter map and a NetCallBack that
 * receives the asynchronous result.
 */
package com.pingan.project.pajx.teacher.teacherManager.mvp;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface TeacherManagerRepository {
    void addTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack);

    void deleteTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack);

    void getTeaList(LinkedHashMap<String, String> map, NetCallBack callBack);

    void loadTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack);
}
