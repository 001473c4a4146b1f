/*
 * Forwards notice delete and list requests unchanged to the NoticeRepository given at
 * construction; the presenter builds it over NoticeRepositoryImpl.
 */
package com.pingan.project.lib_notice.mine;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class NoticeManager implements NoticeRepository {

    private NoticeRepository repository;

    public NoticeManager(NoticeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void deleteNotice(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.deleteNotice(map, callBack);
    }

    @Override
    public void getNoticeList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getNoticeList(map, callBack);
    }

}
