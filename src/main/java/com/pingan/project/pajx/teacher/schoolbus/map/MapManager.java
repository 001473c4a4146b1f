/*
 * Sits between MapPresenter and a MapRepository. Each method passes the parameter map and callback
 * straight to the matching repository method.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MapManager {
    private MapRepository repository;

    public MapManager(MapRepository repository) {
        this.repository = repository;
    }

    public void getLocationData(LinkedHashMap<String, String> map, final NetCallBack netCallBack) {
        // The callback is passed on unwrapped, so results reach the presenter directly.
        repository.getLocationData(map, netCallBack);
    }

    public void getTrackData(LinkedHashMap<String, String> map, final NetCallBack netCallBack) {
        repository.getTrackData(map, netCallBack);
    }
}
