/*
 * Callbacks that MapPresenter uses to return a position, a track, or a failure. Both map
 * activities implement all three.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.pajx.teacher.bean.MapLatLng;

import java.util.List;

public interface IMapView extends IBaseView {
    void showLocationData(MapLatLng data);

    void getLocationFail();

    void showBusTrackData(List<MapLatLng> data);
}
