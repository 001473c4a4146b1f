/*
 * Loads FAQ lists for FaqFragment. getFaq checks connectivity, sends the parameters through
 * FaqManager, and routes each callback into the base refresh presenter's loading, success and
 * failure handling. parseDataList turns the returned JSON array into FaqBean objects.
 */
package com.pingan.project.lib_personal.service.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class FaqPresenter extends BaseRefreshPresenter<FaqBean, IFaqView> {
    private FaqManager mManager = new FaqManager(new FaqRepositoryImpl());

    @Override
    protected List<FaqBean> parseDataList(String data) throws JsonSyntaxException {
        // TypeToken keeps the List<FaqBean> element type that erasure would otherwise lose;
        // malformed JSON throws JsonSyntaxException to the caller.
        return new Gson().fromJson(data, new TypeToken<List<FaqBean>>() {
        }.getType());
    }

    public void getFaq(LinkedHashMap<String, String> map) {
        // An offline request stops here with a toast, before onBefore could show the loading
        // indicator, so nothing needs hiding.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getFaq(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String data, String message) {
                success(data, message);
            }

            @Override
            public void onFailure(int code, String type, String message) {
                failure(code, type, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
