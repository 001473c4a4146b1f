/*
 * Loads one user's sign-in records for a month from SchoolSign/get_user_sign_list and passes the
 * raw result to the base presenter's success or failure handling. parseDataList turns a result
 * string into beans for the base refresh presenter. The loading indicator is shown in onBefore and
 * hidden in onUnify.
 */
package com.pingan.project.lib_oa.sign.foot.mine;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.MySignInfoBean;

import java.util.LinkedHashMap;
import java.util.List;

public class MySignInfoPresenter extends BaseRefreshPresenter<MySignInfoBean, IMySignInfoView> {
    private MySignInfoManager mManager;

    public MySignInfoPresenter() {
        mManager = new MySignInfoManager(new MySignInfoRepositoryImpl());
    }

    public void getData(String sclId, String currentYM, String uid) {
        // getMap returns a new map on each call, so parameters never carry over between requests.
        LinkedHashMap<String, String> map = getMap();
        map.put("scl_id", sclId);
        map.put("sign_date", currentYM);
        map.put("target_uid", uid);
        HttpUtil.getInstance().getRemoteData("SchoolSign/get_user_sign_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String result) {
                success(msg, result);
            }

            @Override
            public void onFailure(int code, String msg, String result) {
                failure(code, msg, result);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    @Override
    protected List<MySignInfoBean> parseDataList(String result) throws JsonSyntaxException {
        // Expects a JSON array of records; malformed JSON throws JsonSyntaxException to the
        // caller.
        Gson gson = new Gson();
        return gson.fromJson(result, new TypeToken<List<MySignInfoBean>>() {
        }.getType());
    }
}
