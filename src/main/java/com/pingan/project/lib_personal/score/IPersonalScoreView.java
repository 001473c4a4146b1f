package com.pingan.project.lib_personal.score;

import com.pingan.project.lib_comm.base.IBaseRefreshView;

/**
 * 积分的view接口
 *
 */

public interface IPersonalScoreView extends IBaseRefreshView<ScoreBean> {

}
