/*
 * Sends both requests through the shared HttpUtil instance, differing only in the relative
 * endpoint path; the parameters and callback are passed on unchanged, so how results are delivered
 * is up to HttpUtil.
 */
package com.pingan.project.lib_personal.score.distribute;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class ScoreDistributeRepositoryImpl implements ScoreDistributeRepository {
    @Override
    public void distributeScore(LinkedHashMap<String, String> params, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/distribute_integral", params, callBack);
    }

    @Override
    public void getDistributeList(LinkedHashMap<String, String> params, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/distribute_integral_account_list", params, callBack);
    }
}
