/*
 * Network side of the detail screen: getDocDetail posts school id and document id to the detail
 * endpoint and hands the parsed DocDetailBean to the view, while down fetches an attachment's URL
 * and writes the body to a file named after the attachment. Both show the view's dialog first and
 * hide it in their callbacks, and results are reported to the user as toasts through T.
 */
package com.pingan.project.lib_oa.document.docdetail;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.DownloadCallBack;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DownloadUtils;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.lib_oa.bean.DocDetailBean;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class OADocDetailPresenter extends BasePresenter {
    private IOADocDetail mView;

    public OADocDetailPresenter(IOADocDetail v) {
        mView = v;
    }

    /**
     * The saved name comes from baseFileName, so only the last path segment of the attachment's
     * file_name is passed on.
     */
    public void down(final DocDetailBean.DocAttachmentBean docAttachmentBean) {
        mView.showLoading();
        HttpUtil.getInstance().downPicFromUrl(docAttachmentBean.getUrl(), new DownloadCallBack() {
            @Override
            public void onFailure(int code, String msg, String exception) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.T(msg);
            }

            @Override
            public void onSuccess(ResponseBody response) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // E.g. a file_name of docs/a/report.pdf is saved as report.pdf, and the toast
                // shows the root path followed by that name.
                String fileName = baseFileName(docAttachmentBean.getFile_name());
                if (DownloadUtils.DownloadImage(response, fileName)) {
                    mView.T("保存成功" + FileTool.getRootFilePath() + fileName);
                } else {
                    mView.T("保存失败");
                }
            }


        });


    }

    /**
     * Takes the part after whichever separator, slash or backslash, occurs last: a\b/c.txt gives
     * max(3, 1) = 3 and returns c.txt. A name with no separator is returned unchanged, and null
     * stays null.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return sep >= 0 ? name.substring(sep + 1) : name;
    }

    public void getDocDetail(String docId) {
        // The school id is read before the dialog is shown; the LinkedHashMap keeps insertion
        // order, scl_id then doc_id.
        String schoolID = mView.getSchoolID();
        mView.showLoading();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", schoolID);
        map.put("doc_id", docId);
        HttpUtil.getInstance().getRemoteData("SchoolDocument/get_document_detail", map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String msg, String exception) {
                // On 401 handlerError triggers re-login and returns false, so no toast is shown
                // here.
                if (handlerError(code, msg)) {
                    mView.hideLoading();
                    mView.T(msg);
                }

            }

            @Override
            public void onSuccess(String msg, String t) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // A parse failure is logged and reported to the user. The dialog is already hidden,
                // and the views keep their layout text.
                try {
                    DocDetailBean docDetailBean = new Gson().fromJson(t, DocDetailBean.class);
                    mView.showDocDetail(docDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("获取详情失败");
                }
            }

            @Override
            public void onUnify() {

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
