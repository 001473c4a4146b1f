/*
 * Data-access contract for this screen: one call fetches the students of a class and one saves a
 * notice, both taking string parameters and reporting asynchronously through a NetCallBack.
 */
package com.pingan.project.lib_notice.publish.teacher.next;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface PublishNextRepository extends BaseRepository {

    void getDataList(LinkedHashMap<String, String> params, NetCallBack callBack);

    void sendNotice(LinkedHashMap<String, String> params, NetCallBack callBack);

}
