/*
 * Data-source contract: fetch a list for an action path with ordered string parameters, and report
 * back through a NetCallBack.
 */
package com.pingan.project.lib_answer_online.mine;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface MyAnswerRepository extends BaseRepository {
    void getDataList(String action, LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
