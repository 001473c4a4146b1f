/*
 * Declares the remote call that fetches the board list for a parameter map and reports the result
 * through NetCallBack.
 */
package com.pingan.project.pajx.teacher.board;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 公告板状态 Repository
 */
public interface BoardListRepository extends BaseRepository {
    void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
