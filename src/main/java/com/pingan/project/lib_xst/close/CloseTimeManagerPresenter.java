/*
 * Turns view actions on camera close times into network requests. Each public method packs its
 * arguments into an ordered string map under the keys the backend expects, shows loading, and
 * hands the map to the manager with a callback. Success callbacks check mView for null before use,
 * since the view may be detached by the time the response arrives. After a delete, or a save that
 * does not close the page, saveCloseTimeSuccess asks the view to reload the list and hide the
 * editor, so the screen shows the server's current data.
 */
package com.pingan.project.lib_xst.close;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_xst.bean.CameraCloseTime;

import java.util.LinkedHashMap;
import java.util.List;

public class CloseTimeManagerPresenter extends BasePresenter<ICloseTimeManagerView> {
    /**
     * Created with the presenter and wired to the HTTP repository, so every request here goes to
     * the network.
     */
    private CloseTimeManagerManager mManager = new CloseTimeManagerManager(new CloseTimeManagerRepositoryImpl());

    /**
     * Shared follow-up for a successful delete or save: the view re-runs its own list request,
     * then closes the editing panel.
     */
    private void saveCloseTimeSuccess() {
        mView.getDataList();
        mView.hideEditTime();
    }

    public void deleteCloseTime(String pajx_uuid, String pajx_user_type, String swh_id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pajx_uuid", pajx_uuid);
        map.put("pajx_user_type", pajx_user_type);
        map.put("swh_id", swh_id);
        mView.showLoading();

        // On success the server message is shown, the view removes the item, and the list is
        // reloaded; failures go to checkError from the base presenter.
        mManager.deleteCloseTime(map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                mView.T(msg);
                mView.delete();
                saveCloseTimeSuccess();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);

            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void getDataList(String pajx_uuid, String pajx_user_type, String camera_id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pajx_uuid", pajx_uuid);
        map.put("pajx_user_type", pajx_user_type);
        map.put("camera_id", camera_id);

        mView.showLoading();

        mManager.getDataList(map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                try {
                    Gson gson = new Gson();
                    // TypeToken keeps the generic element type so Gson builds CameraCloseTime
                    // objects; an empty array and null data both lead to the empty state, e.g.
                    // data "[]" gives size 0.
                    List<CameraCloseTime> list = gson.fromJson(data, new TypeToken<List<CameraCloseTime>>() {
                    }.getType());
                    if (list != null && list.size() != 0) {
                        mView.showDataList(list);
                    } else {
                        mView.showEmptyInfo();
                    }
                } catch (Exception e) {
                    // Unparseable data is logged and the empty state is shown.
                    e.printStackTrace();
                    mView.showEmptyInfo();
                }

            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }


    /**
     * flag is not put in the map; it only chooses what happens after a successful save. week is
     * sent exactly as the caller formatted it.
     */
    public void setCloseTime(String pajx_uuid, String pajx_user_type, String camera_id, String camera_type, String start_time, String end_time, int flag, String week) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pajx_uuid", pajx_uuid);
        map.put("pajx_user_type", pajx_user_type);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("camera_id", camera_id);
        map.put("camera_type", camera_type);
        map.put("week", week);
        mView.showLoading();

        mManager.setCloseTime(map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                mView.hideLoading();
                // flag == 1 关闭页面，否则刷新列表
                if (flag == 1) {
                    mView.closePage();
                } else {
                    saveCloseTimeSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


    /**
     * @param camera_id 设施id
     */
    public void switchCameraTeaStatus(String camera_id, String value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("camera_id", camera_id);
        map.put("tea_status", value);
        mView.showLoading();
        // The switch stays disabled until the request answers, so a second toggle cannot be fired
        // while one is pending; success and a handled failure both re-enable it.
        mView.setSwitchEnable(false);

        mManager.switchCameraTeaStatus(map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String data) {
                if (mView == null) return;
                mView.hideLoading();
                mView.setSwitchEnable(true);
                mView.T(msg);
                // switchSuccess receives the requested value, so the view adopts the value it
                // asked for as the new state.
                mView.switchSuccess(value);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // The switch is re-enabled and the view told to revert the toggle only when
                // handlerError returns true; otherwise it stays disabled.
                if (handlerError(code, msg)) {
                    mView.setSwitchEnable(true);
                    mView.switchError(value);
                }
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
