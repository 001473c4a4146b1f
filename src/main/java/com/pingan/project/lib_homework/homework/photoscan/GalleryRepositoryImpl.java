/*
 * Fulfils the download by delegating to the shared HttpUtil instance, which reports back through
 * the given callback.
 */
package com.pingan.project.lib_homework.homework.photoscan;

import com.pingan.project.lib_comm.remote.DownloadCallBack;
import com.pingan.project.lib_comm.remote.HttpUtil;

/**
 * description: 请求接口具体实现
 */
public class GalleryRepositoryImpl implements GalleryRepository{

    @Override
    public void downloadPic(String url, DownloadCallBack callBack) {
        HttpUtil.getInstance().downPicFromUrl(url,callBack);
    }
}
