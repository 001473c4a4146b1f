package com.pingan.project.lib_oa.bean;

/**
 * The number of people of one sign type on a date (the footprint tabs).
 */
public class FootSignStatusBean {

    private int sign_type; //1 未签到, 2-4 签到类别, 5 未使用APP
    private String name; //类别名称
    private int count; //人数

    public int getSign_type() {
        return sign_type;
    }

    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
