/*
 * Contract for the two invite requests, loading the list and sending one invitation, each taking
 * parameters and a result callback.
 */
package com.pingan.project.lib_answer_online.invite;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface InviteRepository extends BaseRepository {
    void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack);

    void invite(LinkedHashMap<String, String> map, NetCallBack callBack);
}
