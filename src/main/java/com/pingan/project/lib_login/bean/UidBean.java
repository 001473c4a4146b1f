package com.pingan.project.lib_login.bean;

/**
 * The data of Auth/reg_finish: the new account's uid.
 */
public class UidBean {

    private String uid;

    public String getUid() {
        return uid;
    }
}
