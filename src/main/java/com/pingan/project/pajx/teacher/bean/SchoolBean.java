/*
 * Pairs a school id with its display name. The only constructor takes both, so the class has no
 * no-arg constructor, and either value can be replaced later through its setter.
 */
package com.pingan.project.pajx.teacher.bean;

/**
 * 学校信息 对应实体类
 */

public class SchoolBean {
    private String scl_id;
    private String scl_name;

    public SchoolBean(String scl_id, String scl_name) {
        this.scl_id = scl_id;
        this.scl_name = scl_name;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getScl_name() {
        return scl_name;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setScl_name(String scl_name) {
        this.scl_name = scl_name;
    }
}
