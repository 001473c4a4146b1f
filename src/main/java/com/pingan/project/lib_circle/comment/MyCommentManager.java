/*
 * Pass-through between presenter and repository: getCommentList forwards the params and callback
 * unchanged to the repository given at construction, which must not be null.
 */
package com.pingan.project.lib_circle.comment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyCommentManager {
    private MyCommentRepository repository;

    public MyCommentManager(MyCommentRepository repository){
        this.repository = repository;
    }

    public void getCommentList(LinkedHashMap<String, String> parames, NetCallBack callBack){
        repository.getCommentList(parames, callBack);
    }
}
