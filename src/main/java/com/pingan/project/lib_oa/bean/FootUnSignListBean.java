/*
 * Holds one entry of the not-signed-in list: user ID, name, avatar URL and rn. All four are
 * strings with getters and setters, and there is no constructor logic. rn is text like the others,
 * so any numeric use of it needs parsing.
 */
package com.pingan.project.lib_oa.bean;

public class FootUnSignListBean {
    private String user_id; //未签到人员id
    private String user_name; //未签到人员姓名
    private String avatar_url; //未签到人员头像
    private String rn; //序号

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getRn() {
        return rn;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
