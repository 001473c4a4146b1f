/*
 * Fetches version data by passing the caller's params and callback to the shared HttpUtil instance
 * for the Com/get_app_version endpoint.
 */
package com.pingan.project.lib_personal.about;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class AboutRepositoryImpl implements AboutRepository {
    @Override
    public void getVersion(LinkedHashMap<String, String> params, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/get_app_version", params, callBack);
    }
}
