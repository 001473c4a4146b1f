/*
 * Sends the FAQ request to Faq/get_faq_list through the shared HttpUtil instance, passing the map
 * and callback through unchanged.
 */
package com.pingan.project.lib_personal.service.fragment;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class FaqRepositoryImpl implements FaqRepository {
    @Override
    public void getFaq(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Faq/get_faq_list", map, netCallBack);
    }
}
