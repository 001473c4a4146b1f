/*
 * Runs the location and track requests for the map pages. Each request checks connectivity, sends
 * the parameter map through MapManager, parses the JSON reply with Gson and reports to the
 * attached IMapView. Both requests report failure through getLocationFail, so a failed track
 * request lands in the same callback as a failed location request.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.MapLatLng;

import java.util.LinkedHashMap;
import java.util.List;

public class MapPresenter extends BasePresenter<IMapView> {

    private MapManager mManager;

    public MapPresenter() {
        mManager = new MapManager(new MapRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        // Returns a new, empty parameter map on each call.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        return map;
    }

    public void getLocation(LinkedHashMap<String, String> map) {
        // When offline, the view only gets a message and neither result callback fires, so the
        // page keeps its current state and flags.
        if (!(NetworkUtils.isConnected())) {
            if (mView != null) mView.T("网络不可用");
            return;
        }

        mManager.getLocationData(map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String errorNo, String msg) {
                // checkError gets the code and error number before the view is told of the
                // failure.
                checkError(code, errorNo);
                // Every view call is guarded against a null mView.
                if (mView != null) mView.getLocationFail();
            }

            @Override
            public void onSuccess(String url, String response) {
                // The reply body is parsed straight into one MapLatLng. A body that is not valid
                // JSON makes Gson throw.
                if (mView != null)
                    mView.showLocationData((MapLatLng) new Gson().fromJson(response, new TypeToken<MapLatLng>() {
                    }.getType()));
            }

            @Override
            public void onUnify() {

            }
        });
    }

    public void getTrack(LinkedHashMap<String, String> map) {
        if (!(NetworkUtils.isConnected())) {
            if (mView != null) mView.T("网络不可用");
            return;
        }

        mManager.getTrackData(map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String errorNo, String msg) {
                checkError(code, errorNo);
                // A failed track request uses the location failure callback.
                if (mView != null) mView.getLocationFail();
            }

            @Override
            public void onSuccess(String url, String response) {
                // The TypeToken keeps the element type, so Gson builds a list of MapLatLng objects
                // rather than generic maps.
                if (mView != null)
                    mView.showBusTrackData((List<MapLatLng>) new Gson().fromJson(response, new TypeToken<List<MapLatLng>>() {
                    }.getType()));
            }

            @Override
            public void onUnify() {

            }
        });
    }
}
