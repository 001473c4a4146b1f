package com.pingan.project.lib_circle.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * Each call sends requestParam in insertion order, and the result is delivered only through
 * callBack.
 */
public interface CircleDetailRepository {
    /**
     * 获取评论列表
     *
     * @param requestParam
     * @param callBack
     */
    void getCommentList(LinkedHashMap<String, String> requestParam, NetCallBack callBack);

    /**
     * 删除评论
     * @param requestParam
     * @param callBack
     */
    void deleteComment(LinkedHashMap<String, String> requestParam, NetCallBack callBack);

    /**
     * 添加评论
     * @param requestParam
     * @param callBack
     */
    void addComment(LinkedHashMap<String, String> requestParam, NetCallBack callBack);

    /**
     * 添加或取消点赞
     * @param requestParam
     * @param callBack
     */
    void addOrCancelList(LinkedHashMap<String, String> requestParam, NetCallBack callBack);

    /**
     * Loads the content of a single post.
     */
    void getDetail(LinkedHashMap<String, String> infomap, NetCallBack callBack);

    /**
     * Deletes the post itself, not one of its comments.
     */
    void toDelete(LinkedHashMap<String, String> infomap, NetCallBack callBack);
}
