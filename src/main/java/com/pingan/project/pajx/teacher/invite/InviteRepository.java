/*
 * Remote operations of the invite flow: fetching a class student list and saving an invitation,
 * each reporting through a NetCallBack.
 */
package com.pingan.project.pajx.teacher.invite;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface InviteRepository {

    void getStuList(LinkedHashMap<String, String> map, NetCallBack callBack);

    void toInvite(LinkedHashMap<String,String> map, NetCallBack callBack);
}
