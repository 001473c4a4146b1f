/*
 * Reports a download's raw response body on success, or a result code, message and detail on
 * failure.
 */
package com.pingan.project.lib_comm.remote;

import okhttp3.ResponseBody;

/**
 * describe:下载的网络请求回调接口
 */
public interface DownloadCallBack {

   void onSuccess(ResponseBody responseBody);

    void onFailure(int result, String msg, String detail);
}
