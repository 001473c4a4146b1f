/*
 * Sends the parameter map to the Exam/get_exam_list endpoint through the shared HttpUtil instance
 * and leaves all result handling to the callback.
 */
package com.pingan.project.pajx.teacher.score.list;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ScoreListRepositoryImpl implements ScoreListRepository {
    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Exam/get_exam_list",map,callBack);
    }
}
