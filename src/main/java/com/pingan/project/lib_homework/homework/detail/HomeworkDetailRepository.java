/*
 * Declares the three remote calls behind the homework-detail screen, each taking request
 * parameters and a callback for the result.
 */
package com.pingan.project.lib_homework.homework.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface HomeworkDetailRepository {
    void getCommentList(LinkedHashMap<String, String> map, NetCallBack callback);

    void getDetails(LinkedHashMap<String, String> map, NetCallBack callback);

    void deleteComment(LinkedHashMap<String, String> map, NetCallBack callback);
}
