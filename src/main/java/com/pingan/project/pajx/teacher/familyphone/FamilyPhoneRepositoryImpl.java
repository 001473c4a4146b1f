/*
 * Sends the parameters to the "TelBill/get_tel_bill_list" endpoint through the shared HttpUtil
 * instance; results arrive only through callBack.
 */
package com.pingan.project.pajx.teacher.familyphone;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class FamilyPhoneRepositoryImpl implements FamilyPhoneRepository {
    @Override
    public void getList(LinkedHashMap<String, String> map , NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("TelBill/get_tel_bill_list", map, callBack);
    }
}
