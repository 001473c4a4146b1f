/*
 * Loads one page of the readers of a document and turns the reply into OADocReadBean items.
 * getDocReadList sends doc_id and the view's current page to the document-looked-list endpoint.
 * The network callbacks hand off to the base presenter's loading, success and failure handlers.
 * The base presenter is expected to call parseDataList on the returned JSON.
 */
package com.pingan.project.lib_oa.document.readedlist;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.OADocReadBean;

import java.util.LinkedHashMap;
import java.util.List;

public class OADocReadListPresenter extends BaseRefreshPresenter<OADocReadBean, IOADocReadList> {

    public void getDocReadList(String docId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("doc_id", docId);
        // The page number comes from the view, so paging state lives in the activity or its base,
        // not here.
        params.put("page", String.valueOf(mView.getPage()));
        HttpUtil.getInstance().getRemoteData("SchoolDocument/get_document_looked_list", params, new NetCallBack() {
            @Override
            public void onBefore() {
                // Shows loading before the request, and onUnify hides it afterwards on both
                // success and failure.
                showLoading();
            }

            @Override
            public void onFailure(int status, String message, String analysis) {
                failure(status, message, analysis);
            }

            @Override
            public void onSuccess(String message, String analysis) {
                success(message, analysis);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected List<OADocReadBean> parseDataList(String json) throws JsonSyntaxException {
        // Expects a JSON array of reader objects; malformed JSON throws JsonSyntaxException to the
        // caller.
        return new Gson().fromJson(json, new TypeToken<List<OADocReadBean>>() {}.getType());
    }
}
