/*
 * Passes each getData call unchanged to the repository supplied at construction, so callers depend
 * only on the interface.
 */
package com.pingan.project.lib_attendance.teacher.att_detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TeacherAttManager implements TeacherAttRepository {

    private TeacherAttRepository repository;

    public TeacherAttManager(TeacherAttRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getData(String url, LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getData(url, map, callBack);
    }
}
