/*
 * Data-source contract for the homework read-status list, reported through a NetCallBack.
 */
package com.pingan.project.lib_homework.homework.status;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface HomeworkStatusRepository
{

    /**
     * 显示作业完成状态数据
     */
    public void getHasReadList(LinkedHashMap<String, String> param, NetCallBack callBack);

}
