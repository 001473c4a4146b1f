/*
 * Presents the liked-posts list and the like toggle, sending both through a PraiseManager over
 * PraiseRepositoryImpl. When offline, each request is skipped and the view gets a notice;
 * otherwise loading shows in onBefore and hides in onUnify. List replies go to the inherited
 * success and failure handlers. A toggle reply only calls operSuccess, leaving the view to update
 * the row itself.
 */
package com.pingan.project.lib_circle.praise;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.bean.PraiseBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class PraisePresenter extends BaseRefreshPresenter<PraiseBean, IPraiseView> {
    private PraiseManager mManager;

    public PraisePresenter() {
        super();
        mManager = new PraiseManager(new PraiseRepositoryImpl());
    }

    public void addOrCancelFavort(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.addOrCancelFavort(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            // Only success triggers operSuccess, and the response data is ignored, so the view
            // must track which row changed.
            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    mView.operSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg, String error) {
                // Toggle failures go to checkError with the code and message, not to the list
                // failure handler.
                checkError(code, msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        return params;
    }

    /**
     * Takes the caller's map as is; PraiseActivity sends the page number under page.
     */
    public void getPraiseList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getPraiseList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                success(msg, data);

            }

            @Override
            public void onFailure(int code, String msg, String error) {
                failure(code, msg, error);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * A plain JSON-array parse with no post-processing; unlike the my-circle list, no date text is
     * filled in.
     */
    @Override
    protected List<PraiseBean> parseDataList(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        List<PraiseBean> list = gson.fromJson(data, new TypeToken<List<PraiseBean>>() {
        }.getType());
        return list;
    }
}
