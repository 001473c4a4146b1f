/*
 * Contract for fetching an answer list: the caller supplies request parameters and a result
 * callback.
 */
package com.pingan.project.lib_answer_online.detail;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface OnlineAnswerDetailRepository extends BaseRepository {
    void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
