/*
 * Presenter for the gallery screen. It owns a GalleryManager backed by GalleryRepositoryImpl and
 * checks connectivity before a download. The callback's failure message becomes a toast, and the
 * success body goes to the view's savePic.
 */
package com.pingan.project.lib_homework.homework.photoscan;

import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.DownloadCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

/**
 * description： presenter(实现方法处理)
 */
public class GalleryPresenter extends BasePresenter<IGalleryView> {

    private GalleryManager mManager;

    public GalleryPresenter() {
        mManager = new GalleryManager(new GalleryRepositoryImpl());
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    public void getData() {
        //组装请求体
        getMap();
    }

    /**
     ** description: 下载图片
     */
    public void downPic(String url){
        // With no connection no request is made and the view only gets a toast. Every use of mView
        // is null-checked, because it may be detached when a result arrives.
        if (NetworkUtils.isConnected()) {
            mManager.downPic(url, new DownloadCallBack() {
                @Override
                public void onFailure(int code, String message, String errorImg) {
                    if (mView != null) {
                        mView.T(message);
                    }
                }

                @Override
                public void onSuccess(ResponseBody body) {
                    if (mView != null) {
                        mView.savePic(body);
                    }
                }
            });
        } else {
            if (mView != null) {
                mView.T("网络不可用");
            }
        }
    }

}
