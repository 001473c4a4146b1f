/*
 * Forwards each topic-screen operation (like toggle, comment delete, topic list) to the repository
 * given at construction, passing the map and callback unchanged. The like call reaches the
 * repository under the name addOrCancelList.
 */
package com.pingan.project.lib_circle.topic;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TopicManager {

    private TopicRepository repository;

    public TopicManager(TopicRepository repository) {
        this.repository = repository;
    }

    public void addOrCancelFavort(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.addOrCancelList(map, callBack);
    }

    public void deleteComment(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.deleteComment(map, callBack);
    }

    public void getTopicList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getTopicList(map, callBack);
    }
}
