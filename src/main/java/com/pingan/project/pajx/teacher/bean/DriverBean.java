package com.pingan.project.pajx.teacher.bean;

/**
 * 校车司机 bean: one entry of Bus/get_driver. tea_id is the key of the driver's attendance.
 */
public class DriverBean {

    private String tea_id;
    private String tea_name;
    private String tea_avatar_url;

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTea_avatar_url() {
        return tea_avatar_url;
    }
}
