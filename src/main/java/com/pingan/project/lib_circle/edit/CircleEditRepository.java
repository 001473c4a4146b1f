package com.pingan.project.lib_circle.edit;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * Remote calls for the post editor. Each takes a parameter map and reports through the given
 * callback.
 */
public interface CircleEditRepository {
    /**
     * 获取七牛的token
     *
     * @param params
     * @param callBack
     */
    void getQiNiuToken(LinkedHashMap<String, String> params, final NetCallBack callBack);

    /**
     * 获取主题
     *
     * @param params
     * @param callBack
     */
    void getTagList(LinkedHashMap<String, String> params, final NetCallBack callBack);


    /**
     * 发布
     *
     * @param params
     * @param callBack
     */
    void publish(LinkedHashMap<String, String> params, final NetCallBack callBack);
}
