/*
 * Sends each request through the shared HttpUtil instance to its own relative endpoint path: one
 * for the upload token, one for the tag list, and one for saving the post. The parameter map and
 * callback are passed through unchanged.
 */
package com.pingan.project.lib_circle.edit;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CircleEditRepositoryImpl implements CircleEditRepository {

    @Override
    public void getQiNiuToken(LinkedHashMap<String, String> params, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/get_qiniu_uploadToken", params, callBack);
    }

    @Override
    public void getTagList(LinkedHashMap<String, String> params, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/get_recd_tag_list", params, callBack);
    }

    @Override
    public void publish(LinkedHashMap<String, String> params, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Weibo/save_weibo_content", params, callBack);
    }
}
