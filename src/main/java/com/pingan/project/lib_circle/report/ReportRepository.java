/*
 * Data-source contract for the report feature: fetch report types and submit a report, each
 * answering through a NetCallBack.
 */
package com.pingan.project.lib_circle.report;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface ReportRepository {

    void getTypeData(LinkedHashMap<String, String> map, NetCallBack callBack);

    void report(LinkedHashMap<String, String> map, NetCallBack callBack);
}
