/*
 * Fetches the comment list from a fixed relative API path through the shared HttpUtil instance,
 * passing the params and callback through untouched.
 */
package com.pingan.project.lib_circle.comment;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyCommentRepositoryImpl implements MyCommentRepository {
    @Override
    public void getCommentList(LinkedHashMap<String, String> parames, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_about_comment_list", parames, callBack);
    }
}
