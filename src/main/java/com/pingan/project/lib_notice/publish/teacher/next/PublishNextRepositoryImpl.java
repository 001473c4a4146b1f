/*
 * Remote implementation of PublishNextRepository that hands each parameter map and callback to the
 * shared HttpUtil instance, with a fixed relative endpoint path for each operation; the result
 * comes back only through the callback.
 */
package com.pingan.project.lib_notice.publish.teacher.next;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class PublishNextRepositoryImpl implements PublishNextRepository {

    @Override
    public void getDataList(LinkedHashMap<String, String> params, NetCallBack callBack) {
        // Expects the map to carry cls_id, as PublishNextPresenter puts it before calling.
        HttpUtil.getInstance().getRemoteData("Pajx/get_cls_stu_list", params, callBack);
    }

    @Override
    public void sendNotice(LinkedHashMap<String, String> params, NetCallBack callBack) {
        // Saving a notice goes through the same getRemoteData call as the student fetch; only the
        // path differs.
        HttpUtil.getInstance().getRemoteData("Notice/new_save_notice", params, callBack);
    }
}
