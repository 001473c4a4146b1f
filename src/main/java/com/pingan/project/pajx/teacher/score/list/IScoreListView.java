/*
 * Binds the score list screen's refreshable view contract to ScoreListBean items.
 */
package com.pingan.project.pajx.teacher.score.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.ScoreListBean;

public interface IScoreListView extends IBaseRefreshView<ScoreListBean> {

}
