/*
 * Forwards each comment request from HomeworkCommentPresenter to the repository unchanged, so the
 * presenter never touches the data source directly.
 */
package com.pingan.project.lib_homework.homework.comment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class HomeworkCommentManager {
    private HomeworkCommentRepository repository;
    public HomeworkCommentManager(HomeworkCommentRepository repository){
        this.repository = repository;
    }

    public void comment(LinkedHashMap<String, String> map, NetCallBack callBack){
        repository.comment(map, callBack);
    }

}
