/*
 * Fetches the board list by sending the given parameter map to the
 * BulletinBoard/get_bulletin_board_list endpoint through the shared HttpUtil instance.
 */
package com.pingan.project.pajx.teacher.board;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 公告板状态 RepositoryImpl
 */
public class BoardListRepositoryImpl implements BoardListRepository {
    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("BulletinBoard/get_bulletin_board_list", map, callBack);
    }
}
