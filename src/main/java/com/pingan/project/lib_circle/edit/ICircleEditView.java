/*
 * Callbacks the presenter uses to drive the edit screen: tag refresh, publish success, failure
 * cleanup, and starting uploads from the token response JSON.
 */
package com.pingan.project.lib_circle.edit;

import com.pingan.project.lib_circle.edit.topic.TopicBean;
import com.pingan.project.lib_comm.base.IBaseView;

import java.util.List;

public interface ICircleEditView extends IBaseView {
    /**
     * 重新刷新tv
     * @param tags
     */
    void refreshTv(List<TopicBean> tags);

    /**
     * 显示成功
     */
    void success();

    /**
     * 发布失败
     */
    void publishFailed();

    /**
     * 用上传凭证上传图片
     * @param json
     */
    void UploadImg(String json);
}
