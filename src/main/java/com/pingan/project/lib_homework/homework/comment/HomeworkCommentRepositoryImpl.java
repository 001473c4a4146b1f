/*
 * Submits the comment map to the Homework/save_comment path through the shared HttpUtil instance
 * and passes the callback along, so the presenter receives its events.
 */
package com.pingan.project.lib_homework.homework.comment;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkCommentRepositoryImpl implements HomeworkCommentRepository{
    public HomeworkCommentRepositoryImpl(){

    }
    @Override
    public void comment(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Homework/save_comment",map,callBack);
    }
}
