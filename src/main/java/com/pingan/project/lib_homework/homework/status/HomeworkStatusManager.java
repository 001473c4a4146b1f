/*
 * A thin layer between HomeworkStatusPresenter and its repository. getHasReadList passes the
 * parameters and callback straight to the repository given to the constructor.
 */
package com.pingan.project.lib_homework.homework.status;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkStatusManager
{

    private HomeworkStatusRepository repository;

    public HomeworkStatusManager(HomeworkStatusRepository repository)
    {
        this.repository = repository;
    }

    /**
     * 显示作业完成状态数据
     */
    public void getHasReadList(LinkedHashMap<String, String> param, NetCallBack callBack)
    {
        repository.getHasReadList(param, callBack);
    }

}
