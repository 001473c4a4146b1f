/*
 * Data-access contract for the two notice-publishing requests; each takes its parameters as an
 * ordered map and reports results through the callback.
 */
package com.pingan.project.lib_notice.publish.manager;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface ManagerPublishRepository extends BaseRepository {
    void getGradeList(LinkedHashMap<String, String> map, NetCallBack callBack);
    void sendNotice(LinkedHashMap<String, String> map, NetCallBack callBack);
}
