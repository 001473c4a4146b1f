/*
 * Abstracts how the area list is fetched, reporting results asynchronously through a NetCallBack.
 */
package com.pingan.project.lib_login.select_area.top;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface AreaTopRepo {
    void getArea(LinkedHashMap<String, String> params, NetCallBack callBack);
}
