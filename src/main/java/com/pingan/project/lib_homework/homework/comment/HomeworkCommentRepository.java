/*
 * Declares the single operation for submitting a comment's parameter map, with the result reported
 * through a NetCallBack.
 */
package com.pingan.project.lib_homework.homework.comment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface HomeworkCommentRepository {
    void comment(LinkedHashMap<String,String> map, NetCallBack callBack);
}
