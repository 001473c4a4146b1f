/*
 * Contract for fetching location and track data with a parameter map. The NetCallBack passed in
 * receives the result or the failure.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @describe 仓库
 */

public interface MapRepository {

    void getLocationData(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    void getTrackData(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
