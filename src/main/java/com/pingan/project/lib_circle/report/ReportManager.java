/*
 * Thin pass-through between presenter and repository: each call forwards its parameter map and
 * callback unchanged to the repository given at construction.
 */
package com.pingan.project.lib_circle.report;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ReportManager {

    private ReportRepository repository;

    public ReportManager(ReportRepository repository) {
        this.repository = repository;
    }

    public void getTypeData(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getTypeData(map, callBack);
    }

    public void report(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.report(map, callBack);
    }
}
