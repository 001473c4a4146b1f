/*
 * Sends each praise request to a fixed server path through the shared HttpUtil instance, passing
 * the caller's map and callback unchanged.
 */
package com.pingan.project.lib_circle.praise;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class PraiseRepositoryImpl implements PraiseRepository {
    @Override
    public void addOrCancelList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        // Serves both liking and unliking; the activity sends only the post id under tid.
        HttpUtil.getInstance().getRemoteData("Weibo/support_weibo", map, callBack);
    }

    @Override
    public void getPraiseList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_my_support_weibo_list", map, callBack);
    }
}
