/*
 * Forwards school-list requests unchanged to the repository supplied in the constructor, sitting
 * between the presenter and the data source.
 */
package com.pingan.project.pajx.teacher.role.selectclass;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class SelectClassManager {
    private SelectClassRepository repository;

    public SelectClassManager(SelectClassRepository repository) {
        this.repository = repository;
    }

    public void getSchoolList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getSchoolList(map, callBack);
    }
}
