/*
 * Upload-view contract for the general approval form, adding no members.
 */
package com.pingan.project.lib_oa.general.add;

import com.pingan.project.lib_oa.other.IUploadView;

public interface IGeneral2 extends IUploadView {
}
