/*
 * View contract for SettingActivity; it adds nothing to IBaseView.
 */
package com.pingan.project.lib_personal.setting;

import com.pingan.project.lib_comm.base.IBaseView;

public interface ISettingView extends IBaseView {
}
