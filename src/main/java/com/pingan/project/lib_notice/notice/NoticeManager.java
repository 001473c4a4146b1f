/*
 * Forwards notice delete and list calls unchanged to the repository given at construction. The
 * presenter therefore depends only on the NoticeRepository contract, and the concrete data source
 * is chosen by whoever builds the manager.
 */
package com.pingan.project.lib_notice.notice;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class NoticeManager implements NoticeRepository {

    private NoticeRepository repository;

    public NoticeManager(NoticeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void deleteNotice(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.deleteNotice(map, netCallBack);

    }

    @Override
    public void getNoticeList(String function_url, LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        repository.getNoticeList(function_url, map, netCallBack);

    }
}
