/*
 * View contract for the password screen, adding the callback the presenter calls after a
 * successful save.
 */
package com.pingan.project.lib_login.editpwd;

import com.pingan.project.lib_comm.base.IBaseView;

public interface IEditPwdView extends IBaseView {

    /**
     * 请求成功
     */
    void saveSuccess();

}
