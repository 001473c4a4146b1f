/*
 * Holds one contact record with phone, relation, nick name, uid and a status flag, all as strings.
 * Each getter returns the stored value unchanged, so any field never set reads null and callers
 * must check before use.
 */
package com.pingan.project.pajx.teacher.bean;

public class ContactBean {

    /**
     * Kept as a String, so any check on this flag compares text, not a number.
     */
    private String app_status_flag;
    private String fam_phone;
    private String fam_relation;
    private String nick_name;
    private String uid;

    public String getApp_status_flag() {
        return app_status_flag;
    }

    public String getFam_phone() {
        return fam_phone;
    }

    public String getFam_relation() {
        return fam_relation;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUid() {
        return uid;
    }

    public void setApp_status_flag(String app_status_flag) {
        this.app_status_flag = app_status_flag;
    }

    public void setFam_phone(String fam_phone) {
        this.fam_phone = fam_phone;
    }

    public void setFam_relation(String fam_relation) {
        this.fam_relation = fam_relation;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
