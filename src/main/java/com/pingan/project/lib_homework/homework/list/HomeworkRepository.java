/*
 * Source of homework lists, which deliver their results through the NetCallBack rather than a
 * return value.
 */
package com.pingan.project.lib_homework.homework.list;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface HomeworkRepository {
    void getHomeworkList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
