/*
 * Declares the single asynchronous image download, taking a URL and reporting through a
 * DownloadCallBack.
 */
package com.pingan.project.lib_homework.homework.photoscan;

import com.pingan.project.lib_comm.remote.DownloadCallBack;

/**
 * description： 请求接口声明
 */
public interface GalleryRepository {

    void downloadPic(String url, DownloadCallBack callBack);
}
