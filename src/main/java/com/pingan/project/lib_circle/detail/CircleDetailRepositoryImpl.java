/*
 * Maps each repository operation to a fixed endpoint path and forwards the caller's parameter map
 * and callback unchanged to the shared HttpUtil instance's getRemoteData. Holds no state; request
 * building, transport and callback dispatch all happen inside HttpUtil.
 */
package com.pingan.project.lib_circle.detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CircleDetailRepositoryImpl implements CircleDetailRepository {


    @Override
    public void getCommentList(LinkedHashMap<String, String> requestParam, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_comment_list", requestParam, callBack);
    }

    @Override
    public void deleteComment(LinkedHashMap<String, String> requestParam, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/del_comment", requestParam, callBack);

    }

    @Override
    public void addComment(LinkedHashMap<String, String> requestParam, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/save_comment", requestParam, callBack);
    }

    @Override
    public void addOrCancelList(LinkedHashMap<String, String> requestParam, NetCallBack callBack) {
        // The same support endpoint is used for both adding and cancelling a like, so the
        // parameters alone must tell the two apart.
        HttpUtil.getInstance().getRemoteData("Weibo/support_weibo", requestParam, callBack);
    }

    @Override
    public void getDetail(LinkedHashMap<String, String> infomap, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_weibo_content", infomap, callBack);
    }

    @Override
    public void toDelete(LinkedHashMap<String, String> infomap, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/del_weibo", infomap, callBack);
    }
}
