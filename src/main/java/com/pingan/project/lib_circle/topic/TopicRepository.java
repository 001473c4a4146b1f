/*
 * Data-source contract for the topic screen: toggle a like, delete a comment, and fetch a page of
 * tagged posts.
 */
package com.pingan.project.lib_circle.topic;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface TopicRepository {

    void addOrCancelList(LinkedHashMap<String, String> map, NetCallBack callBack);

    void deleteComment(LinkedHashMap<String, String> map, NetCallBack callBack);

    void getTopicList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
