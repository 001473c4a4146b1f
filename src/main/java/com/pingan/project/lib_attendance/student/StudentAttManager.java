/*
 * Passes each call straight to the repository given to the constructor; getSchoolInfo adds nothing
 * to the map or the callback.
 */
package com.pingan.project.lib_attendance.student;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class StudentAttManager implements StudentAttRepository{
    private StudentAttRepository repository;

    public StudentAttManager(StudentAttRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getSchoolInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getSchoolInfo(map, callBack);
    }
}
