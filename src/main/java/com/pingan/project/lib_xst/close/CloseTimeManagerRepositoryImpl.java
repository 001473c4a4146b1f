/*
 * Sends each close-time request through the shared HttpUtil instance, pairing it with a fixed
 * endpoint path under Camera and passing the caller's map and callback along unchanged. Parameter
 * keys and response handling are therefore decided by the presenter.
 */
package com.pingan.project.lib_xst.close;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CloseTimeManagerRepositoryImpl implements CloseTimeManagerRepository {


    @Override
    public void deleteCloseTime(LinkedHashMap<String, String> map, NetCallBack callBack) {
        // Expects the swh_id of the entry to remove along with the user keys.
        HttpUtil.getInstance().getRemoteData("Camera/del_camera_close_time", map, callBack);

    }

    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Camera/get_camera_close_time_list", map, callBack);

    }

    @Override
    public void setCloseTime(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Camera/set_camera_close_time", map, callBack);
    }

    @Override
    public void switchCameraTeaStatus(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Camera/switch_camera_tea_status", map, callBack);

    }
}
