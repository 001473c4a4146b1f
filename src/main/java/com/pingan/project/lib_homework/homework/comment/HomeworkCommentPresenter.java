/*
 * Sends a homework comment for the view. It checks connectivity, then passes the parameter map
 * through HomeworkCommentManager to HomeworkCommentRepositoryImpl and turns the NetCallBack events
 * into view actions. Loading is shown in onBefore and hidden in onUnify, and a successful reply
 * shows a toast and calls success() on the view.
 */
package com.pingan.project.lib_homework.homework.comment;

import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;

public class HomeworkCommentPresenter extends BasePresenter<IHomeworkCommentView> {
    private HomeworkCommentManager mManager = new HomeworkCommentManager(new HomeworkCommentRepositoryImpl());

    public HomeworkCommentPresenter(){

    }

    public void getData(){
        getMap();
    }

    /**
     * Returns a new, empty ordered map on each call; nothing here fills it.
     */
    public LinkedHashMap<String,String> getMap(){
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        return map;
    }

    public void comment(LinkedHashMap<String, String> map){
        // With no connection the request is skipped, and a toast is shown only if a view is
        // attached.
        if (!NetworkUtils.isConnected()) {
            IBaseView mView = this.mView;
            if (mView != null)
                ((IHomeworkCommentView) mView).T("网络不可用");
            return;
        }

        mManager.comment(map, new NetCallBack() {
            @Override
            public void onBefore(){
                showLoading();
            }
            @Override
            public void onSuccess(String data, String msg) {
                // The view may have detached while the request was in flight; if so, the reply is
                // dropped.
                if(mView == null){
                    return;
                }
                ((IHomeworkCommentView)mView).T("点评成功");
                ((IHomeworkCommentView)mView).success();
            }

            @Override
            public void onFailure(int errorCode, String content, String msg) {
                // Error code and content are passed to the base presenter's checkError.
                checkError(errorCode, content);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
