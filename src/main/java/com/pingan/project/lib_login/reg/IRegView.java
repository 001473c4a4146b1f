/*
 * View callbacks RegPresenter uses to record registration type and advance.
 */
package com.pingan.project.lib_login.reg;

import com.pingan.project.lib_comm.base.IBaseView;

public interface IRegView extends IBaseView {


    void setRegType(int type);

    void toRegNext(String phone,String code);

}
