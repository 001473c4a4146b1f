/*
 * Contract for fetching attendance data: it takes an endpoint name, ordered query parameters and a
 * callback for the result.
 */
package com.pingan.project.lib_attendance.detail;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface CheckAttendanceRepository  extends BaseRepository{
    void getDataList(String url, LinkedHashMap<String, String> getMap, NetCallBack netCallBack);
}
