/*
 * Groups cameras under a name. Each instance is one element of the camera list the presenter
 * parses from JSON, with a count and the group's XstBean entries.
 */
package com.pingan.project.lib_xst.bean;

import java.util.List;

public class CameraMessageBean {

    private String camera_group_name;
    /**
     * Stored as received and not derived from the list, so it can differ from camera_group_list's
     * size.
     */
    private int camera_group_num;
    private List<XstBean> camera_group_list;

    public List<XstBean> getCamera_group_list() {
        return camera_group_list;
    }

    public String getCamera_group_name() {
        return camera_group_name;
    }

    public int getCamera_group_num() {
        return camera_group_num;
    }

    public void setCamera_group_list(List<XstBean> camera_group_list) {
        this.camera_group_list = camera_group_list;
    }

    public void setCamera_group_name(String camera_group_name) {
        this.camera_group_name = camera_group_name;
    }

    public void setCamera_group_num(int camera_group_num) {
        this.camera_group_num = camera_group_num;
    }

}
