/*
 * Receives an enveloped HttpUtil request's lifecycle: onBefore, onUnify, then onSuccess or
 * onFailure.
 */
package com.pingan.project.lib_comm.remote;

/**
 * 网络请求回调接口
 */

public interface NetCallBack {
    void onBefore();
    void onUnify();
    void onSuccess(String message, String data);
    void onFailure(int code, String message, String data);
}
