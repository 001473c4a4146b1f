/*
 * Plain holder for a grade id and its display name, with getters and setters and no logic; unlike
 * GradeListBean it carries no class list.
 */
package com.pingan.project.lib_notice.bean;

/**
 * 年级实体类
 *
 */
public class GradeBean {

    private String gra_id;              //年级id
    private String gra_show_name;       //年级展示的名字

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }
}
