/*
 * Holds one switch-time record for a camera: its open and end times and a week value, the camera
 * id, camera type and user type it applies to, and who created it and when. All values except
 * remark are plain strings. Nothing here parses or validates them, so any time or week format
 * checks are left to callers.
 */
package com.pingan.project.lib_xst.bean;

/**
 * 描述： 设备的关闭时间<br/>
 */

public class CameraCloseTime {

    private String camera_id;
    private String camera_type;
    private String create_oper_id;
    private String create_time;
    /**
     * remark is declared Object, so it can hold any value type. Readers must check its runtime
     * type before casting it.
     */
    private Object remark;
    /**
     * The end time is stored as a raw string and has no ordering check against swh_open_time.
     */
    private String swh_end_time;
    private String swh_id;
    private String swh_open_time;
    private String user_type;
    /**
     * week is a plain string and is not parsed into a day or a number here.
     */
    private String week;

    public String getCamera_id() {
        return camera_id;
    }

    public String getCamera_type() {
        return camera_type;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Object getRemark() {
        return remark;
    }

    public String getSwh_end_time() {
        return swh_end_time;
    }

    public String getSwh_id() {
        return swh_id;
    }

    public String getSwh_open_time() {
        return swh_open_time;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getWeek() {
        return week;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public void setCamera_type(String camera_type) {
        this.camera_type = camera_type;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setSwh_end_time(String swh_end_time) {
        this.swh_end_time = swh_end_time;
    }

    public void setSwh_id(String swh_id) {
        this.swh_id = swh_id;
    }

    public void setSwh_open_time(String swh_open_time) {
        this.swh_open_time = swh_open_time;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
