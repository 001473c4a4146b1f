/*
 * Serializable holder for a class's id, name and display name, with plain getters and setters and
 * no logic; being Serializable lets it be written with Java serialization, for example into a
 * Bundle.
 */
package com.pingan.project.lib_notice.bean;

import java.io.Serializable;

/**
 * 学生班级实体类
 *
 */
public class ClsListBean implements Serializable {


    private String cls_id;
    private String cls_name;
    private String cls_show_name;

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }
}
