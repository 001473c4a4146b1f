/*
 * Holds one grade's id, name and three student counts, together with the list of its classes as
 * NewClassListBean entries. Unlike its elements, this class is not Parcelable. Its counts are
 * stored as given and are not summed from cls_list.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.List;

/**
 * 年级信息
 */
public class NewGradeBean {

    private String gra_id;
    private String gra_name;
    private int stu_num;
    private int stu_att_num;
    private int stu_not_att_num;
    /**
     * This list may be null. getCls_list returns the stored list itself, so a caller's edits
     * change the bean's contents.
     */
    private List<NewClassListBean> cls_list;

    public List<NewClassListBean> getCls_list() {
        return cls_list;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public int getStu_att_num() {
        return stu_att_num;
    }

    public int getStu_not_att_num() {
        return stu_not_att_num;
    }

    public int getStu_num() {
        return stu_num;
    }

    public void setCls_list(List<NewClassListBean> cls_list) {
        this.cls_list = cls_list;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setStu_att_num(int stu_att_num) {
        this.stu_att_num = stu_att_num;
    }

    public void setStu_not_att_num(int stu_not_att_num) {
        this.stu_not_att_num = stu_not_att_num;
    }

    public void setStu_num(int stu_num) {
        this.stu_num = stu_num;
    }

}
