package com.pingan.project.lib_homework.homework.photoscan;

import com.pingan.project.lib_comm.base.IBaseView;

import okhttp3.ResponseBody;

/**
 * description: view
 */
public interface IGalleryView extends IBaseView {

    /**
     ** description: 保存图片
     */
    void savePic(ResponseBody response);
}
