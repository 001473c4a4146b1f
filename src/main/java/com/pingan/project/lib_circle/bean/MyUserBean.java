/*
 * Holds one user's profile and account state as fifteen String fields with paired getters and
 * setters; nothing is checked, converted or defaulted, so any field can be null.
 */
package com.pingan.project.lib_circle.bean;

public class MyUserBean {

    private String uid;
    private String nick_name;
    private String avatar_url;
    private String user_type_tag;
    /**
     * Stored and returned exactly as given, with no masking or formatting in this class.
     */
    private String mobile;
    private String sign_status;
    /**
     * sign_continue_num and sign_lasttime are strings, so a caller must parse them before
     * comparing or counting.
     */
    private String sign_continue_num;
    private String sign_lasttime;
    /**
     * The accessor names mirror these field names exactly, including the extcreddits and
     * extcredits spellings, so renaming a field means renaming its getter and setter too.
     */
    private String extcreddits2;
    private String extcredits2_lock;
    private String extcreddits1;
    private String mute_status;
    /**
     * follow_status and can_follow are separate strings; this class neither derives one from the
     * other nor keeps them consistent.
     */
    private String follow_status;
    private String can_follow;
    /**
     * fans_num is a string count; parse it before arithmetic and expect null if it was never set.
     */
    private String fans_num;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCan_follow() {
        return can_follow;
    }

    public String getExtcreddits1() {
        return extcreddits1;
    }

    public String getExtcreddits2() {
        return extcreddits2;
    }

    public String getExtcredits2_lock() {
        return extcredits2_lock;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMute_status() {
        return mute_status;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSign_continue_num() {
        return sign_continue_num;
    }

    public String getSign_lasttime() {
        return sign_lasttime;
    }

    public String getSign_status() {
        return sign_status;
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

    public void setCan_follow(String can_follow) {
        this.can_follow = can_follow;
    }

    public void setExtcreddits1(String extcreddits1) {
        this.extcreddits1 = extcreddits1;
    }

    public void setExtcreddits2(String extcreddits2) {
        this.extcreddits2 = extcreddits2;
    }

    public void setExtcredits2_lock(String extcredits2_lock) {
        this.extcredits2_lock = extcredits2_lock;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMute_status(String mute_status) {
        this.mute_status = mute_status;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSign_continue_num(String sign_continue_num) {
        this.sign_continue_num = sign_continue_num;
    }

    public void setSign_lasttime(String sign_lasttime) {
        this.sign_lasttime = sign_lasttime;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_type_tag(String user_type_tag) {
        this.user_type_tag = user_type_tag;
    }
}
