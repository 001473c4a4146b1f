/*
 * Holds when (seconds, as text) and where one sign-in of the user took place, both null until set.
 */
package com.pingan.project.lib_oa.bean;

/**
 * One sign-in of a user.
 */
public class MySignInfoBean {

    private String create_time; //签到时间(秒)
    private String address; //签到地点

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
