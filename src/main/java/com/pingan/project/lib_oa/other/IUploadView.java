/*
 * Callbacks an upload screen implements: show and hide loading, report success as an array of
 * strings or as one picked Document, and enable or disable submit.
 */
package com.pingan.project.lib_oa.other;

import com.lsh.filepickerlibrary.bean.Document;
import com.pingan.project.lib_comm.base.IBaseView;

public interface IUploadView extends IBaseView {
    @Override
    void showLoading();

    @Override
    void hideLoading();

    void upLoadSuccess(String[] strings);

    void upLoadSuccess(Document document);

    void setSubmitEnable(boolean enable);
}
