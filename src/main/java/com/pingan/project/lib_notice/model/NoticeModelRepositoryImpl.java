/*
 * Sends template list and delete requests through the shared HttpUtil instance to the
 * Notice/template_fav_list and Notice/template_del paths, passing the caller's map and callback
 * through unchanged.
 */
package com.pingan.project.lib_notice.model;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class NoticeModelRepositoryImpl implements NoticeModelRepository {

    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Notice/template_fav_list", map, callBack);

    }

    @Override
    public void deleteModel(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Notice/template_del", map, callBack);

    }
}
