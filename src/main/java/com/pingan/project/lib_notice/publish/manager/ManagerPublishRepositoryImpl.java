/*
 * Sends each request through the shared HttpUtil instance to a fixed endpoint path, passing the
 * parameter map and callback on unchanged, so results and errors reach the caller only through
 * that callback.
 */
package com.pingan.project.lib_notice.publish.manager;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ManagerPublishRepositoryImpl implements ManagerPublishRepository {
    @Override
    public void getGradeList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Pajx/get_scl_gra_list", map,callBack);
    }

    @Override
    public void sendNotice(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Notice/new_save_notice", map,callBack);
    }
}
