/*
 * Fetches the area list from the Auth/get_area_list endpoint through the shared HttpUtil; an
 * optional area_pcode parameter selects child areas.
 */
package com.pingan.project.lib_login.select_area.top;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class AreaTopRepoImpl implements AreaTopRepo {
    @Override
    public void getArea(LinkedHashMap<String, String> params, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Auth/get_area_list", params, callBack);
    }
}
