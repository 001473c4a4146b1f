/*
 * Sends each camera request through the shared HttpUtil instance; the two methods differ only in
 * the endpoint path. The caller's map and callback pass through unchanged, so parsing and view
 * handling stay in the callback.
 */
package com.pingan.project.lib_xst;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class XstRepositoryImpl implements XstRepository {

    @Override
    public void getCameraList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Camera/get_camera_list", map, netCallBack);
    }

    @Override
    public void switchCamera(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Camera/switch_camera", map, netCallBack);
    }
}
