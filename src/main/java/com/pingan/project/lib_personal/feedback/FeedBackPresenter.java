/*
 * Checks connectivity, then sends the feedback map through FeedBackManager. It turns the network
 * callback into view actions: loading shown from onBefore until onUnify, checkError on failure,
 * and on success the server's message passed to T and then onFinish.
 */
package com.pingan.project.lib_personal.feedback;

import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;

public class FeedBackPresenter extends BasePresenter<IFeedBackView> {

    private FeedBackManager mManager;

    public FeedBackPresenter() {
        mManager = new FeedBackManager(new FeedBackRepositoryImpl());
    }

    public void getData() {
        LinkedHashMap<String, String> map = getMap();


    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        return map;
    }


    public void feedBack(LinkedHashMap<String, String> map) {
        // Offline requests stop here: the view, if still attached, is told the network is
        // unavailable, and no request or loading indicator follows.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.feedBack(map, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading(1);
            }

            @Override
            public void onFailure(int code, String msg, String extra) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    // The message is passed to T before onFinish, so it is issued while the
                    // activity is still open.
                    mView.T(msg);
                    mView.onFinish();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

}
