/*
 * Contract for the three class-data requests; each one takes form parameters and reports through a
 * NetCallBack.
 */
package com.pingan.project.pajx.teacher.myclass;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface MyClassRepository {
    void getContactList(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    void getStuList(LinkedHashMap<String, String> map, NetCallBack netCallBack);

    void getStuPhotoList(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
