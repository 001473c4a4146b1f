/*
 * Fetches consumption records by passing the parameters and callback straight to the shared
 * HttpUtil instance with the "Com/get_my_pay_log_list" path. No result handling happens here.
 */
package com.pingan.project.lib_personal.recorder;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 查看消费记录的数据仓库实现类
 *
 */

public class RecorderRepositoryImpl implements RecorderRepository {

    @Override
    public void getRecorderList(LinkedHashMap<String, String> map, NetCallBack back) {
        HttpUtil.getInstance().getRemoteData("Com/get_my_pay_log_list", map, back);
    }
}
