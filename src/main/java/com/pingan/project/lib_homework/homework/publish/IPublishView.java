package com.pingan.project.lib_homework.homework.publish;

import com.pingan.project.lib_comm.base.IBaseView;

import java.util.ArrayList;

/**
 * description: view
 */
public interface IPublishView extends IBaseView {

    /**
     ** description: 显示筛选界面
     */
    public void showWheelView(ArrayList<String> subjects);

    /**
     ** description: 后台请求结果
     */
    public void publishResult();

    /**
     * description: 获取七牛Token
     */
    void UploadImg(String data);

    /** 上传成功，做主页刷新*/
    void success();
}
