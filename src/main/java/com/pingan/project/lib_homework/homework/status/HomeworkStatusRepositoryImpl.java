/*
 * Fetches the read-status list by sending the parameter map to the looked-list endpoint through
 * the HttpUtil singleton. Results arrive on the given callback.
 */
package com.pingan.project.lib_homework.homework.status;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkStatusRepositoryImpl implements HomeworkStatusRepository
{

    /**
     * 显示作业完成状态数据
     */
    @Override
    public void getHasReadList(LinkedHashMap<String, String> param, NetCallBack callBack)
    {
        HttpUtil.getInstance().getRemoteData("Homework/get_homework_looked_list",param,callBack);
    }
}
