package com.pingan.project.lib_notice.mine;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * Sits behind NoticeManager, so the presenter can be given another source. The map holds the
 * request parameters, and the callback receives the result.
 */
public interface NoticeRepository {

    /**
     * 删除通知
     *
     * @param map
     * @param callBack
     */
    public void deleteNotice(LinkedHashMap<String, String> map, NetCallBack callBack);

    /**
     * 获取通知列表
     *
     * @param map
     * @param callBack
     */
    public void getNoticeList(LinkedHashMap<String, String> map, NetCallBack callBack);

}
