/*
 * Declares the two remote praise calls; results come back through the NetCallBack, not a return
 * value.
 */
package com.pingan.project.lib_circle.praise;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface PraiseRepository {
    void addOrCancelList(LinkedHashMap<String, String> map, NetCallBack callBack);

    void getPraiseList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
