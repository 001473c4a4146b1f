/*
 * Sends each request through the shared HttpUtil instance with the caller's parameter map and
 * callback; deletion uses the NoticeApi.del_notice path and the list uses the literal
 * Notice/get_notice_list path.
 */
package com.pingan.project.lib_notice.mine;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.NoticeApi;

import java.util.LinkedHashMap;

public class NoticeRepositoryImpl implements NoticeRepository {

    @Override
    public void deleteNotice(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData(NoticeApi.del_notice, map, callBack);
    }

    @Override
    public void getNoticeList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Notice/get_notice_list", map, callBack);
    }

}
