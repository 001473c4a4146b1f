/*
 * View contract for an OA detail screen: loading state, enabling the back-out button, reacting to
 * a back-out, and supplying the school id used by requests.
 */
package com.pingan.project.lib_oa;

import com.pingan.project.lib_comm.base.IBaseView;

public interface IOADetail extends IBaseView {
    void showLoading();

    void hideLoading();

    void backOutBtnEnable(boolean isEnable);

    void backOut();

    String getSclId();
}
