/*
 * Callbacks the presenter drives: top-level areas, the child areas of a selected area, and the
 * empty and error states of a request.
 */
package com.pingan.project.lib_login.select_area.top;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_login.bean.AreaChildBean;
import com.pingan.project.lib_login.bean.AreaTopBean;

import java.util.List;

public interface IAreaViewTop extends IBaseView {
    void setAreaList(List<AreaTopBean> areaList);

    void setErrorView();

    void setEmptyView();

    void setAreaChildList(List<AreaChildBean> areaChild);
}
