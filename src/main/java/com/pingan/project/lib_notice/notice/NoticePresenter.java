/*
 * Loads one page of notices. getData builds parameters with the view's current page and asks the
 * manager for the given endpoint. Each callback stage goes to the base presenter's showLoading,
 * failure, success or hideLoading. parseDataList gives the base class the conversion from response
 * JSON to a NoticeBean list.
 */
package com.pingan.project.lib_notice.notice;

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

    public void getData(String function_url) {
        LinkedHashMap<String, String> map = getMap();
        // The page is read from the view on each call, so mView must be attached before getData
        // runs.
        map.put("page", String.valueOf(mView.getPage()));

        mManager.getNoticeList(function_url, map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String baseUrl) {
                failure(errorCode, errorMessage, baseUrl);
            }

            @Override
            public void onSuccess(String result, String baseUrl) {
                success(result, baseUrl);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });

    }

    /**
     * Each request gets a new map, so parameters do not carry over between calls.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    @Override
    protected List<NoticeBean> parseDataList(String json) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the List<NoticeBean> element type for Gson;
        // malformed JSON throws JsonSyntaxException to the caller.
        return new Gson().fromJson(json, new TypeToken<List<NoticeBean>>() {
        }.getType());
    }


}
