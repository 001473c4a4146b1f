/*
 * Contract for the reimbursement screen: the upload-view callbacks plus a submitSuccess hook that
 * takes a message.
 */
package com.pingan.project.lib_oa.reim;

import com.pingan.project.lib_oa.other.IUploadView;

public interface IReim extends IUploadView {
    void submitSuccess(String msg);
}
