/*
 * Loads comment pages for the view. getCommentList checks connectivity, then asks MyCommentManager
 * to fetch, and maps the network callback's stages onto the base presenter's loading, success and
 * failure handlers. parseDataList turns a JSON array response into CommentBean objects.
 */
package com.pingan.project.lib_circle.comment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.bean.CommentBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class MyCommentPresenter extends BaseRefreshPresenter<CommentBean, IMyCommentView> {

    private MyCommentManager mManager = new MyCommentManager(
            new MyCommentRepositoryImpl());

    @Override
    protected List<CommentBean> parseDataList(String response) throws JsonSyntaxException{
        Gson g = new Gson();
        List<CommentBean> dataList = g.fromJson(response, new TypeToken<List<CommentBean>>() {
        }.getType());
        return dataList;
    }

    public void getData(){
        LinkedHashMap<String, String> parames = getMap();
    }

    /**
     * Returns a fresh, empty map on each call.
     */
    public LinkedHashMap<String, String> getMap(){
        LinkedHashMap<String, String> parames =
                new LinkedHashMap<String, String>();
        return parames;
    }

    public void getCommentList(LinkedHashMap<String, String> parames) {
        // When offline, the request is dropped before any callback runs, so neither showLoading
        // nor hideLoading is called; the message is shown only if a view is attached.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getCommentList(parames, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String response, String msg) {
                success(response, msg);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String requestPath) {
                failure(errorCode, errorMsg, requestPath);
            }
        });
    }
}
