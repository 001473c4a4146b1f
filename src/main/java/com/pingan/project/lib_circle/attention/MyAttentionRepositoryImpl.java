/*
 * Maps each repository call onto one remote path through the shared HttpUtil instance, passing the
 * map and callback as given.
 */
package com.pingan.project.lib_circle.attention;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyAttentionRepositoryImpl implements MyAttentionRepository {
    @Override
    public void cancel(LinkedHashMap<String, String> map, NetCallBack back) {
        HttpUtil.getInstance().getRemoteData("Com/follow_user", map, back);
    }

    @Override
    public void getAttentionList(LinkedHashMap<String, String> map, NetCallBack back) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_my_follow_list", map, back);
    }

    @Override
    public void searchList(LinkedHashMap<String, String> map, NetCallBack back) {
        // List and search use different paths; this one receives the "key" parameter the activity
        // sets from the search box.
        HttpUtil.getInstance().getRemoteData("Weibo/search_my_follow_list", map, back);
    }
}
