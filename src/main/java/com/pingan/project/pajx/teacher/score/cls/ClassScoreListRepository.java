package com.pingan.project.pajx.teacher.score.cls;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @ describe : 班级成绩列表仓库
 */
public interface ClassScoreListRepository {
    //班级成绩列表
    void getScoreList(LinkedHashMap<String, String> map, NetCallBack callBack);

    //获取科目
    void getSubject(LinkedHashMap<String, String> map, NetCallBack callBack);

}
