/*
 * Requests behind the document list: getDocumentList sends the school id and the view's current
 * page and passes the outcome to the base class's success and failure handling, with parseDataList
 * turning the JSON into beans. deleteDoc posts school id and document id to the delete endpoint
 * and, on success, tells the view to remove the row at the given position.
 */
package com.pingan.project.lib_oa.document.doclist;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.OADocumentBean;

import java.util.LinkedHashMap;
import java.util.List;

public class OADocumentListPresenter extends BaseRefreshPresenter<OADocumentBean, IOADocumentList> {
    /**
     * pos is held until the server answers; the row is removed only in onSuccess, not before the
     * request.
     */
    public void deleteDoc(final String docId, final int pos) {
        String schoolId = mView.getSchoolId();
        mView.showLoading();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", schoolId);
        map.put("doc_id", docId);
        HttpUtil.getInstance().getRemoteData("SchoolDocument/del_document", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String exception) {
                if (handlerError(code, msg)) {
                    mView.hideLoading();
                    mView.T(msg);

                }
            }

            @Override
            public void onSuccess(String msg, String t) {
                if (mView == null)
                    return;
                mView.hideLoading();
                mView.T(msg);
                mView.deleteSuccess(pos);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected List<OADocumentBean> parseDataList(String dataListJsonStr) throws JsonSyntaxException {
        // The TypeToken subclass keeps the generic List<OADocumentBean> type that erasure would
        // drop, so Gson builds beans rather than maps.
        return new Gson().fromJson(dataListJsonStr, new TypeToken<List<OADocumentBean>>() {
        }.getType());
    }

    /**
     * Http请求获取数据
     */
    public void getDocumentList() {
        String schoolId = mView.getSchoolId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", schoolId);
        // The page number is read from the view at call time.
        map.put("page", String.valueOf(mView.getPage()));
        HttpUtil.getInstance().getRemoteData("SchoolDocument/get_document_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String exception) {
                failure(code, msg, exception);
            }

            @Override
            public void onSuccess(String msg, String t) {
                success(msg, t);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    public boolean handlerError(int code, String msg) {
        if (mView != null) {
            if (code == 401) {
                mView.ReLogin(msg);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
