/*
 * Requests one driver's attendance records from Bus/get_driver_att by tea_id through the manager,
 * repository and HttpUtil, and maps each network callback onto BaseRefreshPresenter's loading,
 * failure and success handling. parseDataList turns the JSON body into the record list and also
 * hands the first record to the view's showDriverData.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.bean.DriverAttBean;

import java.util.LinkedHashMap;
import java.util.List;

public class DriverAttendancePresenter extends BaseRefreshPresenter<DriverAttBean, IDriverAttendanceView> {

    private DriverAttendanceManager mManager;

    public DriverAttendancePresenter() {
        mManager = new DriverAttendanceManager(new DriverAttendanceRepositoryImpl());
    }

    public void getDriverData(String tea_id) {
        LinkedHashMap<String, String> map = getMap();
        map.put("tea_id", tea_id);
        mManager.getDataList("Bus/get_driver_att", map, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, String msg, String errorMsg) {
                failure(statusCode, msg, errorMsg);
            }

            @Override
            public void onSuccess(String message, String result) {
                success(message, result);
            }
        });
    }

    /**
     * Returns a new map on each call, so no parameters carry over from an earlier request.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    @Override
    protected List<DriverAttBean> parseDataList(String result) throws JsonSyntaxException {
        Gson gson = new Gson();
        List<DriverAttBean> jsonList = gson.fromJson(result,
                new TypeToken<List<DriverAttBean>>() {
                }.getType());
        // Only a non-empty list notifies the view; the full list is returned either way.
        if (jsonList.size() > 0) {
            mView.showDriverData(jsonList.get(0));
        }
        return jsonList;
    }
}
