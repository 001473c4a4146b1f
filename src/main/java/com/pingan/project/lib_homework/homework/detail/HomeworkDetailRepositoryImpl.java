/*
 * Sends each request to its own server path through the shared HttpUtil instance, passing the
 * parameter map and callback through unchanged; the three paths cover the comment list, the
 * homework detail and comment deletion.
 */
package com.pingan.project.lib_homework.homework.detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkDetailRepositoryImpl implements HomeworkDetailRepository {
    @Override
    public void getCommentList(LinkedHashMap<String, String> map, NetCallBack callback) {
        HttpUtil.getInstance().getRemoteData("Homework/get_homework_comment_list", map, callback);
    }

    @Override
    public void getDetails(LinkedHashMap<String, String> map, NetCallBack callback) {
        HttpUtil.getInstance().getRemoteData("Homework/get_homework_detail", map, callback);
    }

    @Override
    public void deleteComment(LinkedHashMap<String, String> map, NetCallBack callback) {
        HttpUtil.getInstance().getRemoteData("Homework/del_comment", map, callback);
    }
}
