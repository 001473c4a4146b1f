/*
 * View contract through which the role-list presenter hands parsed roles to its screen.
 */
package com.pingan.project.pajx.teacher.role;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.bean.UserRoleBean;

import java.util.List;

public interface IRoleListView extends IBaseView {
    void showDataList(List<UserRoleBean> list);
}
