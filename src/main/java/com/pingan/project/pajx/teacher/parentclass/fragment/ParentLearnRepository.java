/*
 * Defines the single call for loading the article list by url and parameters, with results given
 * through NetCallBack.
 */
package com.pingan.project.pajx.teacher.parentclass.fragment;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface ParentLearnRepository extends BaseRepository {
    void getDataList(String url, LinkedHashMap<String, String> map, NetCallBack callBack);
}
