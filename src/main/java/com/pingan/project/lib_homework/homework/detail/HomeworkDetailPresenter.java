/*
 * Runs the three homework-detail requests for the view: the comment list, the homework detail and
 * a comment delete. Each first checks the network, and when offline hands a fixed message to the
 * view and returns without sending. Otherwise it calls the manager with a callback that shows
 * loading in onBefore and hides it in onUnify. Comment pages go through the inherited success and
 * failure handling; the detail and delete replies are handled here and passed to the view.
 */
package com.pingan.project.lib_homework.homework.detail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.lib_homework.bean.HomeworkCommentBean;
import com.pingan.project.lib_homework.bean.HomeworkDetail;

import java.util.LinkedHashMap;
import java.util.List;

public class HomeworkDetailPresenter extends BaseRefreshPresenter<HomeworkCommentBean, IHomeworkDetailView> {
    private HomeworkDetailManager mManager;

    public HomeworkDetailPresenter() {
        mManager = new HomeworkDetailManager(new HomeworkDetailRepositoryImpl());
    }

    public void getCommentList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null)
                mView.T("网络不可用");
            return;
        }
        mManager.getCommentList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                failure(code, msg, data);
            }

            @Override
            public void onSuccess(String msg, String data) {
                // commentSuccess runs on every successful page load, not only after a new comment,
                // so any load marks the screen as changed.
                if (mView != null) {
                    mView.commentSuccess();
                }
                success(msg, data);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected List<HomeworkCommentBean> parseDataList(String result) throws JsonSyntaxException {
        return new Gson().fromJson(result, new TypeToken<List<HomeworkCommentBean>>() {
        }.getType());
    }

    public void getHomeworkDetail(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null)
                mView.T("网络不可用");
            return;
        }
        mManager.getHomeworkDetail(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
                // The refresh is ended only when handlerError returns true.
                if (handlerError(code, msg)) {
                    mView.completeRefresh();
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                // The reply wraps the homework in a HomeworkDetail object; only the inner
                // HomeworkBean reaches the view.
                HomeworkDetail homeworkDetail = new Gson().fromJson(data, new TypeToken<HomeworkDetail>() {
                }.getType());
                mView.showDetail(homeworkDetail.getHomework());
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void deleteComment(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null)
                mView.T("网络不可用");
            return;
        }
        mManager.deleteComment(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
                if (handlerError(code, msg)) {
                    mView.completeRefresh();
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                // The message comes first, then deleteSuccess removes the row recorded by the
                // activity.
                mView.T("删除成功");
                mView.deleteSuccess();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
