/*
 * Sends both notice requests through the shared HttpUtil instance. Deletes always go to
 * NoticeApi.del_notice, while list requests use whatever endpoint path the caller passes, such as
 * the two that NoticeListFragment chooses. Results come back through the given NetCallBack.
 */
package com.pingan.project.lib_notice.notice;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.NoticeApi;

import java.util.LinkedHashMap;

public class NoticeRepositoryImpl implements NoticeRepository {

    @Override
    public void deleteNotice(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData(NoticeApi.del_notice, map, netCallBack);
    }

    @Override
    public void getNoticeList(String function_url, LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData(function_url, map, netCallBack);
    }
}
