/*
 * Data source contract for notices. Deleting takes only request parameters, while listing also
 * takes the endpoint path; both report through NetCallBack.
 */
package com.pingan.project.lib_notice.notice;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface NoticeRepository {



    void deleteNotice(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    void getNoticeList(String url, LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
