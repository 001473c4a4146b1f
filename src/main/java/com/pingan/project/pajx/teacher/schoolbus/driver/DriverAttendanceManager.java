/*
 * Passes attendance requests unchanged to the repository it was built with, so the presenter
 * depends only on the repository interface.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class DriverAttendanceManager {

    private DriverAttendanceRepository repository;

    public DriverAttendanceManager(DriverAttendanceRepository repository) {
        this.repository = repository;
    }

    public void getDataList(String urlPath, LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getDataList(urlPath, map, callBack);
    }
}
