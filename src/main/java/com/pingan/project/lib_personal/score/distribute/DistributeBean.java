/*
 * Holds one account row of the distribution list and, with only mobile, uid and integral set, one
 * entry of the submitted array. Gson maps JSON keys to these field names as written, so nick_name
 * must match the response key exactly.
 */
package com.pingan.project.lib_personal.score.distribute;

public class DistributeBean {
    private String integral;
    private String mobile;
    private String nick_name;
    private String uid;

    public String getIntegral() {
        return integral;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUid() {
        return uid;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
