/*
 * Maps each my-circle call to a fixed server path and sends the caller's map through the shared
 * HttpUtil instance; results reach the given callback, not a return value.
 */
package com.pingan.project.lib_circle.mycircle;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyCircleRepositoryImpl implements MyCircleRepository {
    @Override
    public void getList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_someone_weibo_list", map, callBack);
    }

    @Override
    public void getPersonInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/get_someone_user_info", map, callBack);
    }

    @Override
    public void toAttention(LinkedHashMap<String, String> map, NetCallBack callBack) {
        // Follow requests use the same HttpUtil call as the two reads.
        HttpUtil.getInstance().getRemoteData("Com/follow_user", map, callBack);
    }
}
