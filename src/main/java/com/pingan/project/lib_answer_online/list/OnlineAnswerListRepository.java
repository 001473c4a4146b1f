/*
 * Defines the data source for online question lists as a single asynchronous request that reports
 * through a NetCallBack.
 */
package com.pingan.project.lib_answer_online.list;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * @Description:  在线问答各个fragment列表，请求数据的一些逻辑。
 */
public interface OnlineAnswerListRepository extends BaseRepository {
    void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack);

}
