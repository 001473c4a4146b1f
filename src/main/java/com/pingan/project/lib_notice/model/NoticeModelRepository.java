/*
 * Contract for template data access, extending BaseRepository: fetch the list and delete a
 * template, each taking a request parameter map and reporting through a NetCallBack.
 */
package com.pingan.project.lib_notice.model;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface NoticeModelRepository extends BaseRepository {

    /**
     * @param map
     * @param callBack
     */
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack);

    /**
     * 删除模板
     * @param map
     * @param callBack
     */
    public void deleteModel(LinkedHashMap<String, String> map, NetCallBack callBack);

}
