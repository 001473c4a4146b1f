/*
 * Declares the two camera requests the manager forwards to, listing cameras and switching a
 * camera's state. Each takes an ordered parameter map and a callback for the outcome.
 */
package com.pingan.project.lib_xst;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface XstRepository extends BaseRepository {

    /**
     * 获取摄像头列表
     */
    void getCameraList(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    /**
     * 切换摄像头状态
     */
    void switchCamera(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
