/*
 * Plain mutable holder for one student's ids, names, number, avatar link and two further string
 * values, plus a selection flag. Every field starts as null or false and changes only through its
 * setter. It is not Parcelable, unlike StudentDetailBean, so it cannot be put directly into a
 * Bundle or Intent.
 */
package com.pingan.project.lib_notice.bean;

public class StudentBean {
    private String cls_id;
    /**
     * Stored as a String, like app_reg_num, so callers that need a number must parse it and handle
     * null.
     */
    private String open_num;
    private String stu_id;
    private String gra_name;
    private String cls_name;
    private String stu_no;
    private String gra_id;
    private String app_reg_num;
    private String  stu_name;
    private String pajx_avatar_url;
    /**
     * Defaults to false. StudentDetailBean has no such field, so the flag exists only on this
     * type.
     */
    private boolean isChecked;// 是否选中

    public String getApp_reg_num() {
        return app_reg_num;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getOpen_num() {
        return open_num;
    }

    public String getPajx_avatar_url() {
        return pajx_avatar_url;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_no() {
        return stu_no;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setApp_reg_num(String app_reg_num) {
        this.app_reg_num = app_reg_num;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setOpen_num(String open_num) {
        this.open_num = open_num;
    }

    public void setPajx_avatar_url(String pajx_avatar_url) {
        this.pajx_avatar_url = pajx_avatar_url;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }
}
