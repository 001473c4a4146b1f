/*
 * Sends the parameter map to the Homework/get_homework_list endpoint through the shared HttpUtil
 * instance, passing the caller's callback on.
 */
package com.pingan.project.lib_homework.homework.list;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkRepositoryImpl implements HomeworkRepository {
    @Override
    public void getHomeworkList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Homework/get_homework_list", map, callBack);
    }
}
