package com.pingan.project.lib_notice.bean;

/**
 * One crumb of the picker's navigation row: the name shown and the id it leads back to
 * ("0" = the root level, "" = the current level until a deeper one is opened).
 */
public class GroupBean {
    private String group_name;
    private String group_id;

    public GroupBean(String group_name, String group_id) {
        this.group_name = group_name;
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
