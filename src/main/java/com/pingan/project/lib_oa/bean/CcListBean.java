/*
 * Holds the name and avatar URL of one person a request is copied to; Serializable, so it can go
 * into a Bundle or Intent extra.
 */
package com.pingan.project.lib_oa.bean;

import java.io.Serializable;

/**
 * A person a request is copied to.
 */
public class CcListBean implements Serializable {

    private String user_name; //抄送人姓名
    private String avatar_url; //抄送人头像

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
}
