/*
 * Holds one signer's row for a day as strings: who signed, when and where the latest sign-in was,
 * how many times that day, and the remark.
 */
package com.pingan.project.lib_oa.bean;

/**
 * A person who signed in on the day, with the latest sign-in's time, place and remark.
 */
public class FootSignListBean {

    /**
     * Each field stays null until set, as only the default constructor exists.
     */
    private String user_id; //签到人员id
    private String user_name; //签到人员姓名
    private String avatar_url; //签到人员头像
    /**
     * Seconds as text; parse and multiply by 1000 for a java.util.Date.
     */
    private String create_time; //签到时间(秒)
    /**
     * A count kept as text; parse it before comparing or adding.
     */
    private String sign_total_num; //当日签到次数
    private String address; //签到地点
    private String remark; //备注

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSign_total_num() {
        return sign_total_num;
    }

    public void setSign_total_num(String sign_total_num) {
        this.sign_total_num = sign_total_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
