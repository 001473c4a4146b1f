/*
 * Fetches the points log by passing the parameters and callback directly to the shared HttpUtil
 * instance with the "Com/get_user_credit_log_list" path.
 */
package com.pingan.project.lib_personal.score;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 积分模块的数据仓库实现类
 *
 */

public class PersonalScoreRepositoryImpl implements PersonalScoreRepository {

    @Override
    public void getScoreList(LinkedHashMap<String, String> map, NetCallBack back) {
        HttpUtil.getInstance().getRemoteData("Com/get_user_credit_log_list", map, back);
    }
}
