/*
 * Fetches one page of parent-class articles and turns the JSON result into ParentLearnListBean
 * objects for the refreshable list. getData adds the page number to the caller's parameters. It
 * then sends the request through ParentLearnManager and routes each NetCallBack event to the
 * matching inherited handler for loading, success or failure.
 */
package com.pingan.project.pajx.teacher.parentclass.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.bean.ParentLearnListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ParentLearnPresenter extends BaseRefreshPresenter<ParentLearnListBean, IParentLearnView> {

    /**
     * Each presenter builds its own manager around the HTTP repository, so calls to getData go to
     * the server.
     */
    private ParentLearnManager mManager = new ParentLearnManager(new ParentLearnRepositoryImpl());

    public void getData(String url, LinkedHashMap<String,String> map) {
        // The page number comes from the view on every call and is written into the caller's map,
        // overwriting any page key already there.
        map.put("page", String.valueOf(mView.getPage()));
        mManager.getDataList(url, map, new NetCallBack() {
            @Override
            public void onSuccess(String originalText, String result) {
                success(originalText,result);
            }

            @Override
            public void onFailure(int errCode, String errMsg, String originalText) {
                failure(errCode, errMsg, originalText);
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

    /**
     * Returns a new, empty, insertion-ordered map on each call.
     */
    public LinkedHashMap<String,String> getMap(){
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        return map;
    }

    @Override
    protected List<ParentLearnListBean> parseDataList(String result) throws JsonSyntaxException {
        // Any parse error is caught and printed, and null is returned instead of a list. A JSON
        // array such as the sample in ParentLearnManager yields one bean per element.
        List<ParentLearnListBean> data = null;
        try {
            // The anonymous TypeToken subclass keeps the generic List<ParentLearnListBean> type so
            // Gson builds beans rather than maps.
            data = new Gson().fromJson(result,new TypeToken<List<ParentLearnListBean>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
