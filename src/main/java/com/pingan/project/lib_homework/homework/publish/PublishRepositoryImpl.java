/*
 * Sends each publish-screen call through the shared HttpUtil singleton's getRemoteData, passing
 * the map and callback unchanged. The calls differ only in the endpoint path.
 */
package com.pingan.project.lib_homework.homework.publish;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class PublishRepositoryImpl implements PublishRepository {
    @Override
    public void getQiNiuToken(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/get_qiniu_uploadToken",map,callBack);
    }

    @Override
    public void getSubjectList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        // The response of this endpoint is parsed by the presenter as a JSON array of subject
        // strings.
        HttpUtil.getInstance().getRemoteData("Homework/get_homework_subject_list",map,netCallBack);

    }

    @Override
    public void publishSubject(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Homework/save_homework",map,netCallBack);
    }
}
