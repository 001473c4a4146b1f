/*
 * Passes class-list requests straight to the repository it was built with and adds no logic of its
 * own.
 */
package com.pingan.project.pajx.teacher.leave.student;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class StudentManager {

    private StudentRepository repository;

    StudentManager(StudentRepository repository) {
        this.repository = repository;
    }

    public void getList(LinkedHashMap<String, String> map, NetCallBack call) {
        repository.getList(map, call);
    }

}
