/*
 * Sends every circle request through the shared HttpUtil instance, choosing a fixed server path
 * per action and passing the caller's parameter map and callback unchanged.
 */
package com.pingan.project.lib_circle.list.fragment;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CircleRepositoryImpl implements CircleRepository {

    @Override
    public void addOrCancelList(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        // Like and unlike share this one path; the map from the fragment holds only the post id as
        // tid.
        HttpUtil.getInstance().getRemoteData("Weibo/support_weibo", maps, netCallBack);
    }

    @Override
    public void delete(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/del_weibo", maps, netCallBack);
    }

    @Override
    public void deleteComment(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/del_comment", maps, netCallBack);
    }

    @Override
    public void getCircleList(LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_weibo_list", maps, netCallBack);
    }
}
