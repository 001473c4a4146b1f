/*
 * Declares the four close-time requests; each takes its parameters as an ordered string map and
 * reports the result through the given NetCallBack instead of returning a value.
 */
package com.pingan.project.lib_xst.close;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface CloseTimeManagerRepository extends BaseRepository {

    void deleteCloseTime(LinkedHashMap<String, String> map, NetCallBack callBack);

    void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack);

    void setCloseTime(LinkedHashMap<String, String> map, NetCallBack callBack);

    void switchCameraTeaStatus(LinkedHashMap<String, String> map, NetCallBack callBack);
}
