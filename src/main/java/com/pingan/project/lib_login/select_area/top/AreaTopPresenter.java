/*
 * Fetches area data and routes it to the view. One method serves both levels: without a code it
 * requests and parses top-level areas, shows them, then shows the first area's embedded children.
 * With a code it requests that area's children and parses the response as child entries. Loading
 * is shown before the request and hidden when it completes, and failures go to setErrorView.
 */
package com.pingan.project.lib_login.select_area.top;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_login.bean.AreaChildBean;
import com.pingan.project.lib_login.bean.AreaTopBean;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class AreaTopPresenter extends BasePresenter<IAreaViewTop> {
    private AreaTopManager manager = new AreaTopManager(new AreaTopRepoImpl());

    public void getAreaList(final String code) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // A null or empty code sends no area_pcode, which selects the top-level request.
        if (!TextUtils.isEmpty(code)) {
            params.put("area_pcode", code);
        }

        manager.getAreaList(params, new NetCallBack() {
            @Override
            public void onSuccess(String innerCode, String result) {
                // The view may detach before the response arrives; the result is dropped in that
                // case.
                if (mView == null) {
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    Type type = new TypeToken<List<AreaTopBean>>() {}.getType();
                    List<AreaTopBean> topBeans = new Gson().fromJson(result, type);

                    // Gson returns null for an empty body, so both null and an empty list lead to
                    // the empty view.
                    if (topBeans == null || topBeans.size() == 0) {
                        mView.setEmptyView();
                        return;
                    }
                    mView.setAreaList(topBeans);

                    // The first area's children are shown, matching the fragment's initial
                    // selection index of 0.
                    AreaTopBean areaTopBean = topBeans.get(0);
                    List<AreaChildBean> child = areaTopBean.getChild();
                    mView.setAreaChildList(child);

                } else {
                    Type type = new TypeToken<List<AreaChildBean>>() {}.getType();
                    List<AreaChildBean> childBeans = new Gson().fromJson(result, type);
                    mView.setAreaChildList(childBeans);
                }
            }

            @Override
            public void onFailure(int innerCode, String errStr, String emsg) {
                if (mView == null) {
                    return;
                }

                mView.setErrorView();
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
