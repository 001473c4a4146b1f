/*
 * Drives the circle post detail screen. Each request method checks connectivity first; when
 * offline it passes a network-unavailable notice to mView.T and returns without contacting the
 * manager. Otherwise it hands the parameter map to CircleDetailManager with a NetCallBack:
 * onBefore shows loading, onUnify hides it, and onFailure passes the code and tip to checkError.
 * Successful replies go to the matching ICircleDetailView method. Comment lists instead go through
 * the inherited success handling, with parseDataList supplying the JSON conversion. Every view
 * call is guarded because mView can be null.
 */
package com.pingan.project.lib_circle.detail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.bean.DetailBean;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class CircleDetailPresenter extends BaseRefreshPresenter<CommentItem, ICircleDetailView> {

    /**
     * One manager, built over the concrete HTTP repository, serves every request method for the
     * presenter's lifetime.
     */
    private CircleDetailManager mManager = new CircleDetailManager(new CircleDetailRepositoryImpl());

    /**
     * 添加评论
     */
    public void addComment(final LinkedHashMap<String, String> requestParam) {
        // The offline check runs before any callback exists, so onBefore and onUnify never fire
        // and no loading state is shown for a request that was never sent.
        if (!NetworkUtils.isConnected()) {
            // mView is null when no view is attached, so the notice is silently dropped in that
            // case.
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        // showLoading in onBefore and hideLoading in onUnify must stay paired; removing either
        // leaves the loading state out of step with the request.
        mManager.addComment(requestParam, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String tip, String original) {
                // Only the code and tip reach checkError; the raw original response text is
                // discarded.
                checkError(code, tip);
            }

            @Override
            public void onSuccess(String msg, String bizContent) {
                if (mView != null) {
                    mView.T(msg);
                    // The view receives the raw bizContent body, not the message, so it can use
                    // whatever the server returned about the new comment.
                    mView.commentSuccess(bizContent);
                }
            }
        });
    }

    /**
     * 添加或取消点赞
     */
    public void addOrCancelFavort(final LinkedHashMap<String, String> requestParam) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.addOrCancelFavort(requestParam, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String tip, String original) {
                checkError(code, tip);
            }

            @Override
            public void onSuccess(String msg, String bizContent) {
                if (mView != null) {
                    mView.T(msg);
                    // Only the message and a payload-free operSuccess reach the view; bizContent
                    // from the like request is ignored.
                    mView.operSuccess();
                }
            }
        });
    }

    /**
     * 删除评论
     */
    public void deleteComment(final LinkedHashMap<String, String> requestParam) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.deleteComment(requestParam, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String tip, String original) {
                checkError(code, tip);
            }

            @Override
            public void onSuccess(String msg, String bizContent) {
                if (mView != null) {
                    mView.T(msg);
                    mView.deleteSuccess();
                }
            }
        });
    }

    /**
     * 获取评论信息
     */
    public void getCommentList(final LinkedHashMap<String, String> requestParam) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getCommentList(requestParam, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String tip, String original) {
                checkError(code, tip);
            }

            @Override
            public void onSuccess(String msg, String bizContent) {
                // Unlike the other requests, the result is not sent to the view here but handed to
                // the base refresh presenter's success handling.
                success(msg, bizContent);
            }
        });
    }


    public void getData() {
        getMap();
    }


    /**
     * Returns a new, empty, insertion-ordered map on every call; callers add their own request
     * fields to it.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> reqinfo = new LinkedHashMap<String, String>();
        return reqinfo;
    }

    @Override
    protected List<CommentItem> parseDataList(String bizContent) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the generic List<CommentItem> type, which erasure
        // would otherwise lose. Malformed JSON throws JsonSyntaxException to the caller, and a
        // null body yields null.
        return new Gson().fromJson(bizContent, new TypeToken<List<CommentItem>>() {
        }.getType());
    }

    public void getDetail(LinkedHashMap<String,String> infomap) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getDetail(infomap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String tip, String original) {
                checkError(code, tip);
            }

            @Override
            public void onSuccess(String msg, String bizContent) {
                if (mView != null) {
                    // Parsing happens inside the mView guard, so nothing is parsed when the view
                    // is detached. A JsonSyntaxException from a malformed body is not caught here.
                    DetailBean bean = new Gson().fromJson(bizContent, new TypeToken<DetailBean>() {
                    }.getType());
                    mView.setDetail(bean);
                }
            }
        });
    }

    /**
     * Unlike deleteComment, a successful reply here ends with deleteFinish rather than
     * deleteSuccess.
     */
    public void toDelete(LinkedHashMap<String, String> infomap) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.toDelete(infomap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String tip, String original) {
                checkError(code, tip);
            }

            @Override
            public void onSuccess(String msg, String bizContent) {
                if (mView != null) {
                    mView.T(msg);
                    mView.deleteFinish();
                }
            }
        });
    }
}
