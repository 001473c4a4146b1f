/*
 * Backs the topic data source with HttpUtil's shared instance. Each method names one server
 * endpoint path and passes the caller's parameter map and callback through unchanged, so the
 * activity decides every request key.
 */
package com.pingan.project.lib_circle.topic;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TopicRepositoryImpl implements TopicRepository {
    @Override
    public void addOrCancelList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/support_weibo", map, callBack);
    }

    @Override
    public void deleteComment(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/del_comment", map, callBack);
    }

    @Override
    public void getTopicList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_tag_weibo_list", map, callBack);
    }
}
