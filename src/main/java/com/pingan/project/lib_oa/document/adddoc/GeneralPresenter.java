/*
 * Sends a document form to the "SchoolDocument/save_document" endpoint and passes image and file
 * uploads on to QiNiuUtil. The loading dialog is shown in onBefore and hidden in onUnify. On
 * success the view gets submitSuccess and then a toast with the server message. The school id is
 * asked from the view at submit time, not stored.
 */
package com.pingan.project.lib_oa.document.adddoc;

import android.content.Context;

import com.lsh.filepickerlibrary.bean.Document;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.util.QiNiuUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述: 公文发布
 */

public class GeneralPresenter extends BasePresenter {

    private IGeneral  mView;
    private QiNiuUtil qiNiuUtil;

    GeneralPresenter(Context context, IGeneral mView) {
        this.mView = mView;
        attach(mView);
        // The uploader is given the view as well as the context, so it can report upload results
        // to the view.
        qiNiuUtil = new QiNiuUtil(context, mView);
    }

    /**
     * pic and attachment arrive as JSON array strings built by the activity; scl_id may be null
     * when no user role is stored.
     */
    void submit(String title, String content, String pic, String attachment) {
        String scl_id = mView.getSclId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", scl_id);
        map.put("doc_title", title);
        map.put("doc_content", content);
        map.put("doc_pic", pic);
        map.put("doc_attachment", attachment);
        HttpUtil.getInstance().getRemoteData("SchoolDocument/save_document", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String extraData) {
                // The error text is shown to the user only when handlerError returns true.
                if (handlerError(errorCode, errorMsg)) {
                    mView.T(errorMsg);
                }
            }

            @Override
            public void onSuccess(final String message, String json) {
                if (mView == null) {
                    return;
                }
                // submitSuccess comes before the toast, so the screen is already finishing when
                // the message appears.
                mView.submitSuccess();
                mView.T(message);
            }
        });
    }

    /**
     * Takes local image paths; the uploaded URLs come back through the view's
     * upLoadSuccess(String[]).
     */
    void uoLoadImg(List<String> list) {
        qiNiuUtil.upLoadImage(list);
    }

    void upLoadFile(Document document) {
        qiNiuUtil.upLoadFile(document);
    }

}
