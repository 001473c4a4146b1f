/*
 * One row of the followed list, filled by Gson in MyAttentionPresenter, which matches JSON keys to
 * these field names.
 */
package com.pingan.project.lib_circle.bean;

public class AttentionBean {

    private String uid;
    private String avatar_url;
    private String nick_name;
    private String user_type_tag;
    /**
     * String code read by MyAttentionActivity.refreshStatus, which swaps "0" with "1" and "2" with
     * "3" and leaves other values alone.
     */
    private String relation;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRelation() {
        return relation;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_type_tag() {
        return user_type_tag;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_type_tag(String user_type_tag) {
        this.user_type_tag = user_type_tag;
    }
}
