/*
 * Holds one grade's id, name and display name together with the classes in it, each class having
 * its own id, name and display name. Both levels are plain holders with getters and setters and no
 * logic.
 */
package com.pingan.project.lib_comm.bean;

import java.util.List;

/**
 * 年级 班级信息
 */
public class GradeClassBean {

    private String              gra_id;
    private String              gra_name;
    private String              gra_show_name;
    /**
     * Null until setCls_list runs. The getter hands back the stored list itself, so changes a
     * caller makes to it show up here.
     */
    private List<ClsListBean> cls_list;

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

    /**
     * Static, so class entries can be created without an enclosing grade object.
     */
    public static class ClsListBean {

        private String cls_id;
        private String cls_name;
        private String cls_show_name;

        public String getCls_id() {
            return cls_id;
        }

        public String getCls_name() {
            return cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public void setCls_id(String cls_id) {
            this.cls_id = cls_id;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }
    }
}
