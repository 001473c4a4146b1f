/*
 * A repair-request view: upload callbacks plus a submit-success message.
 */
package com.pingan.project.lib_oa.warranty;

import com.pingan.project.lib_oa.other.IUploadView;

/**
 * 功能描述：报修接口
 **/
public interface IWarr extends IUploadView {
	void submitSuccess(String msg);
}
