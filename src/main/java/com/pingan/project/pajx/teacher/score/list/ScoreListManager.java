/*
 * Forwards each score list request and its callback unchanged to the ScoreListRepository given to
 * its constructor.
 */
package com.pingan.project.pajx.teacher.score.list;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ScoreListManager {
    private ScoreListRepository repository;

    public ScoreListManager(ScoreListRepository repository) {
        this.repository = repository;
    }

    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack){
        repository.getDataList(map,callBack);
    }

}
