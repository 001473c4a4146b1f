/*
 * Hands image download requests straight to the repository given at construction, passing the
 * caller's callback through and adding no logic of its own.
 */
package com.pingan.project.lib_homework.homework.photoscan;

import com.pingan.project.lib_comm.remote.DownloadCallBack;

/**
 * description： 逻辑管理
 */
public class GalleryManager {

    private GalleryRepository repository;

    public GalleryManager(GalleryRepository repository) {
        this.repository = repository;
    }


    /**
     * description: 下载图片
     */
    public void downPic(String url, DownloadCallBack callBack){
        repository.downloadPic(url,callBack);
    }
}
