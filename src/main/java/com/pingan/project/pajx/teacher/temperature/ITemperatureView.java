/*
 * View contract for the temperature screen, reusing the refresh-list view with ScoreListBean items
 * and adding no methods.
 */
package com.pingan.project.pajx.teacher.temperature;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.ScoreListBean;

public interface ITemperatureView extends IBaseRefreshView<ScoreListBean> {
}
