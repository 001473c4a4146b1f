/*
 * Passes the class score and subject requests straight to the repository, which makes the HTTP
 * calls. It keeps no state apart from that repository.
 */
package com.pingan.project.pajx.teacher.score.cls;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ClassScoreListManager {
    private ClassScoreListRepository repository;

    public ClassScoreListManager(ClassScoreListRepository repository) {
        this.repository = repository;
    }

    //获取班级成绩列表
    public void getScoreList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getScoreList(map, callBack);
    }

    //获取科目列表
    public void getSubjectList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getSubject(map, callBack);
    }
}
