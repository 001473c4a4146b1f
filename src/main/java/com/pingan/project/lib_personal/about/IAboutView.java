/*
 * Declares the callback through which the presenter delivers the fetched version info to the About
 * screen.
 */
package com.pingan.project.lib_personal.about;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.bean.AppBean;

public interface IAboutView extends IBaseView {
    /**
     * 更新版本
     */
    void updateVersion(AppBean appBean);
}
