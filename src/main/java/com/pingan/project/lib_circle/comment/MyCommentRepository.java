/*
 * Data-source contract for fetching the comment list with request params, reporting the result
 * through a NetCallBack.
 */
package com.pingan.project.lib_circle.comment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface MyCommentRepository {
    void getCommentList(LinkedHashMap<String, String> parames, NetCallBack callBack);

}
