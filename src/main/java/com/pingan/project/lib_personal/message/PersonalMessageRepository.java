package com.pingan.project.lib_personal.message;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 消息中心
 */

public interface PersonalMessageRepository {

    /**
     * 消息中心
     */
    void getMessageList(LinkedHashMap<String, String> map, NetCallBack callBack);



}
