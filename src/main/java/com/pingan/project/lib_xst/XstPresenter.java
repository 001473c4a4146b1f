/*
 * Requests the camera list and camera state switches for the bound view, and hands each request to
 * a manager built over the HTTP-backed repository. getData parses the list response with Gson and
 * sends the view a list, an empty state or a parse error. switchCamera wraps its call in the
 * loading indicator and reports success through the view. Each method builds a fresh parameter map
 * on every call, so requests share no state.
 */
package com.pingan.project.lib_xst;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_xst.bean.CameraMessageBean;

import java.util.LinkedHashMap;
import java.util.List;

public class XstPresenter extends BasePresenter<IXstView> {

    /**
     * Created once in the constructor and used for every request this presenter sends.
     */
    private XstManager mManager;

    public XstPresenter() {
        mManager = new XstManager(new XstRepositoryImpl());
    }

    public void getData(String uuid, String user_type) {
        // LinkedHashMap keeps parameters in insertion order, so uuid is sent before user type.
        LinkedHashMap<String, String> map = getMap();
        map.put("pajx_uuid", uuid);
        map.put("pajx_user_type", user_type);
        mManager.getCameraList(map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }

            @Override
            public void onSuccess(String msg, String data) {
                // The view may be detached before the response arrives, and this check then skips
                // parsing entirely.
                if (mView != null) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic
                        // List<CameraMessageBean> type so Gson builds typed elements. A malformed
                        // body throws and is handled by the catch below.
                        List<CameraMessageBean> listBeans = new Gson().fromJson(data, new TypeToken<List<CameraMessageBean>>() {
                        }.getType());
                        // A null result, such as a data value of "null", and an empty array both
                        // lead to showEmpty with the server message.
                        if (listBeans != null && listBeans.size() != 0) {
                            mView.showCameraList(listBeans);
                        } else {
                            mView.showEmpty(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.showErrorView("\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, String url) {
                // The message is shown as the error view only when handlerError returns true.
                if (handlerError(errorCode, msg)) {
                    mView.showErrorView(msg);
                }
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    public void switchCamera(String uuid, String user_type, String state, String camera_id, String camera_type) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pajx_uuid", uuid);
        map.put("pajx_user_type", user_type);
        map.put("state", state);
        map.put("camera_id", camera_id);
        map.put("camera_type", camera_type);
        // The current time in milliseconds, as a decimal string, is added on every call, so each
        // request carries a fresh value.
        map.put("timestamp", System.currentTimeMillis() + "");
        mManager.switchCamera(map, new NetCallBack() {
            @Override
            public void onBefore() {
                // Loading is shown here and hidden in onUnify, so the indicator spans the request.
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                mView.T(msg);
                mView.switchSuccess();
            }

            @Override
            public void onFailure(int errorCode, String msg, String url) {
                checkError(errorCode, msg);
            }
        });
    }
}
