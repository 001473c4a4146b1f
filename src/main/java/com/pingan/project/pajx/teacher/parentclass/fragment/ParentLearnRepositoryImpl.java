/*
 * Loads the article list over the network by handing url, parameters and callback to the shared
 * HttpUtil instance without changes.
 */
package com.pingan.project.pajx.teacher.parentclass.fragment;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ParentLearnRepositoryImpl implements ParentLearnRepository {

    @Override
    public void getDataList(String url, LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData(url,map,callBack);
    }
}
