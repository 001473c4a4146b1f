/*
 * Loads paged notices and deletes a notice by id for an INoticeView, sending request maps through
 * NoticeManager to the HTTP repository. Each request shows loading in onBefore and hides it in
 * onUnify. List results go to the base class's success and failure, while a delete reports back
 * through the view's deleteSuccess or through checkError.
 */
package com.pingan.project.lib_notice.mine;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.bean.NoticeBean;

import java.util.LinkedHashMap;
import java.util.List;

public class NoticePresenter extends BaseRefreshPresenter<NoticeBean, INoticeView> {

    private NoticeManager mManager;

    public NoticePresenter() {
        mManager = new NoticeManager(new NoticeRepositoryImpl());
    }

    @Override
    protected List<NoticeBean> parseDataList(String data) throws JsonSyntaxException {
        return new Gson().fromJson(data, new TypeToken<List<NoticeBean>>() {
        }.getType());
    }

    @Deprecated
    public void deleteNotice(String id) {
        LinkedHashMap<String, String> map = getMap();
        map.put("notice_id", id);
        mManager.deleteNotice(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String data, String no) {
                // The view may have detached while the request was in flight, so the callbacks
                // drop the result rather than touch it.
                if (mView == null) {
                    return;
                }
                mView.deleteSuccess();
            }

            @Override
            public void onFailure(int status, String msg, String data) {
                if (mView == null) {
                    return;
                }
                checkError(status, msg);
            }
        });
    }

    public void getData() {
        LinkedHashMap<String, String> map = getMap();
        // Reads the page straight from mView, so this must be called while a view is attached.
        map.put("page", String.valueOf(mView.getPage()));
        mManager.getNoticeList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String data, String no) {
                success(data, no);
            }

            @Override
            public void onFailure(int status, String msg, String data) {
                failure(status, msg, data);
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        // A new map per call keeps one request's parameters out of the next.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }
}
