/*
 * View contract for the document form: adds a school id lookup and a submit-success callback to
 * the upload callbacks.
 */
package com.pingan.project.lib_oa.document.adddoc;

import com.pingan.project.lib_oa.other.IUploadView;

public interface IGeneral extends IUploadView {
    String getSclId();
    void submitSuccess();
}
