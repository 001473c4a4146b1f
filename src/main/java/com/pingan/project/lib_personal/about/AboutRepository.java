/*
 * Declares the data-source contract for fetching the latest app version, with results reported
 * through a NetCallBack.
 */
package com.pingan.project.lib_personal.about;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface AboutRepository {
    /**
     * 获取版本
     */
    void getVersion(LinkedHashMap<String, String> params, NetCallBack callBack);
}
