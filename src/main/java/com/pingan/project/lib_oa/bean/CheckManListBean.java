/*
 * One approver entry with an int type and three strings, read and written through getters and
 * setters. Its three constructors set nothing, only the type, or all four fields.
 */
package com.pingan.project.lib_oa.bean;

public class CheckManListBean {
    private int type; //审批人类型
    private String avatar; //审批人头像
    private String name; //审批人姓名
    private String user_id; //审批人id

    public CheckManListBean() {

    }

    /**
     * Leaves avatar, name and user_id null until their setters run, so code that shows this entry
     * must handle missing text.
     */
    public CheckManListBean(int type) {
        this.type = type;
    }

    public CheckManListBean(int type, String avatar, String name, String user_id) {
        this.type = type;
        this.avatar = avatar;
        this.name = name;
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
