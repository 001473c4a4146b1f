/*
 * Refreshable list view contract for ScoreDetailBean rows; it adds nothing beyond the inherited
 * refresh-view methods.
 */
package com.pingan.project.pajx.teacher.score.detail;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.ScoreDetailBean;

public interface IScoreDetailView extends IBaseRefreshView<ScoreDetailBean> {


}
