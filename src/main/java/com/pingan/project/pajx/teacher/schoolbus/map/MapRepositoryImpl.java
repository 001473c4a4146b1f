/*
 * Sends each request through the shared HttpUtil instance to a fixed endpoint path: one path for
 * the current position and one for the recorded track.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @describe 具体这个项目要使用的URL设置
 */

public class MapRepositoryImpl implements MapRepository {


    @Override
    public void getLocationData(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        // Endpoint for the current position; the map carries equ_no.
        HttpUtil.getInstance().getRemoteData("Bus/get_real_address", map, netCallBack);
    }

    @Override
    public void getTrackData(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        // Endpoint for the recorded track, which MapPresenter parses as a list.
        HttpUtil.getInstance().getRemoteData("Bus/get_playback_address", map, netCallBack);
    }

}
