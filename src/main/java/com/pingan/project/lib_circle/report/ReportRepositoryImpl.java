/*
 * Implements the report data source with HttpUtil's shared instance. Each operation maps to one
 * server endpoint path, and the parameter map and callback pass straight through.
 */
package com.pingan.project.lib_circle.report;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ReportRepositoryImpl implements ReportRepository {

    @Override
    public void getTypeData(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Report/get_report_type_list", map, callBack);
    }

    @Override
    public void report(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Report/report", map, callBack);
    }
}
