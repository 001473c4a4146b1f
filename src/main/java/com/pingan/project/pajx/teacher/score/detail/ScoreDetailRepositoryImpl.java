/*
 * Sends the given parameters to the report-card endpoint through the shared HTTP helper. Both the
 * detail presenter and the report presenter use this same call.
 */
package com.pingan.project.pajx.teacher.score.detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ScoreDetailRepositoryImpl implements ScoreDetailRepository {
    @Override
    public void getList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Exam/get_stu_report_card", map, callBack);
    }


}
