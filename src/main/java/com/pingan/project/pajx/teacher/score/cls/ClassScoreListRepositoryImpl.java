/*
 * Maps each repository call to a fixed HTTP endpoint and forwards the caller's map and callback
 * unchanged to HttpUtil. Scores go to Exam/get_cls_report_card and subjects to
 * Exam/get_exam_subject_list.
 */
package com.pingan.project.pajx.teacher.score.cls;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @ describe :班级成绩列表
 */
public class ClassScoreListRepositoryImpl implements ClassScoreListRepository {
    @Override
    public void getScoreList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Exam/get_cls_report_card", map, callBack);
    }

    @Override
    public void getSubject(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Exam/get_exam_subject_list", map, callBack);
    }

}
