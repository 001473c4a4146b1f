/*
 * Loads a school's template list page by page and deletes templates by id, routing requests
 * through NoticeModelManager to the HTTP repository. Both requests show loading in onBefore and
 * hide it in onUnify. List results go to the base class's success and failure, and a deletion
 * reports to the view's deleteSuccess or to checkError.
 */
package com.pingan.project.lib_notice.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.bean.NoticeModeBean;

import java.util.LinkedHashMap;
import java.util.List;

public class NoticeModelPresenter extends BaseRefreshPresenter<NoticeModeBean,
        INoticeModelView> {

    private NoticeModelManager mManager;

    public NoticeModelPresenter() {
        mManager = new NoticeModelManager(new NoticeModelRepositoryImpl());
    }

    /**
     * 获取数据
     *
     * @param sclId
     */
    public void getData(String sclId) {
        LinkedHashMap<String, String> map = getMap();
        map.put("scl_id", sclId);
        // The page comes from mView without a null check, so getData needs an attached view; sclId
        // is sent as given.
        map.put("page", String.valueOf(mView.getPage()));
        mManager.getDataList(map, new NetCallBack() {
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

    /**
     * 删除模板
     *
     * @param id
     */
    public void deleteDelete(String id) {
        LinkedHashMap<String, String> map = getMap();
        // The template id travels under the key id.
        map.put("id", id);
        mManager.deleteModel(map, new NetCallBack() {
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
                // Both callbacks drop the result when the view detached during the request.
                if (mView == null) {
                    return;
                }
                // The response data itself is handed to the view as its message.
                mView.deleteSuccess(data);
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

    public LinkedHashMap<String, String> getMap() {
        // A fresh map for each request keeps parameters from mixing.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    protected List<NoticeModeBean> parseDataList(String data) throws JsonSyntaxException {
        return new Gson().fromJson(data, new TypeToken<List<NoticeModeBean>>() {
        }.getType());
    }

}
