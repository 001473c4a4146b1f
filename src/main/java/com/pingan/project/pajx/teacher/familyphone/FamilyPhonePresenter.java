/*
 * Chains presenter, FamilyPhoneManager and FamilyPhoneRepositoryImpl in its constructor and runs
 * list requests through them. getList checks connectivity first; offline it shows a message
 * through mView and sends nothing. The callback shows loading before the request and hides it in
 * onUnify. On success, non-null data is parsed as a JSON list and handed to deal, null data hides
 * the divider, and the base success handling runs either way. On failure the divider is hidden and
 * the base failure handling runs.
 */
package com.pingan.project.pajx.teacher.familyphone;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.FamilyPhoneBean;

import java.util.LinkedHashMap;
import java.util.List;

public class FamilyPhonePresenter extends BaseRefreshPresenter<FamilyPhoneBean, IFamilyPhoneView> {

    private FamilyPhoneManager mManager;

    public FamilyPhonePresenter() {
        mManager = new FamilyPhoneManager(new FamilyPhoneRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    @Override
    protected List<FamilyPhoneBean> parseDataList(String data) throws JsonSyntaxException {
        // A TypeToken is needed because Gson cannot recover the element type of a generic List; a
        // malformed payload raises JsonSyntaxException to the caller.
        List<FamilyPhoneBean> list = new Gson().fromJson(data, new TypeToken<List<FamilyPhoneBean>>(){}.getType());
        return list;
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }
    public void getList(LinkedHashMap<String, String> map){
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getList(map,new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    if (data != null) {
                        mView.deal(parseDataList(data));
                    }else {
                        mView.hideDistance();
                    }
                }
                // Runs even when mView is gone, so the base class handles the result either way.
                success(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                if (mView != null) {
                      mView.hideDistance();
                }
                failure(code, msg, data);
            }
        });
    }

}
