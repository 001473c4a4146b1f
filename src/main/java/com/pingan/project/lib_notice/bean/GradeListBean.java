/*
 * Holds one grade with its id, name and display name, plus the list of ClsListBean classes under
 * it; the accessors read and write the fields directly. getCls_list returns the stored list
 * itself, so it may be null, and edits made through it change this bean.
 */
package com.pingan.project.lib_notice.bean;

import java.util.List;

/**
 * 年级班级实体类
 *
 */
public class GradeListBean {

    private List<ClsListBean> cls_list;
    private String gra_id;
    private String gra_name;
    private String gra_show_name;

    public List<ClsListBean> getCls_list() {
        return cls_list;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public void setCls_list(List<ClsListBean> cls_list) {
        this.cls_list = cls_list;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }
}
