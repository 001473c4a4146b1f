/*
 * Fulfils the repository by passing the endpoint name, parameter map and callback unchanged to the
 * shared HttpUtil instance, which runs the request and fires the callbacks.
 */
package com.pingan.project.lib_attendance.detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CheckAttendanceRepositoryImpl implements CheckAttendanceRepository {
    @Override
    public void getDataList(String url, LinkedHashMap<String, String> getMap, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData(url, getMap, netCallBack);
    }
}
