/*
 * Bundles grade, class and student ids into one object. The constructor requires all three
 * arguments, though any of them may be null, and the setters can change them later.
 */
package com.pingan.project.lib_attendance.bean;

/**
 * 考勤打卡参数
 */

public class ParamBean {

    private String gra_id;
    private String cls_id;
    private String stu_id;

    public ParamBean(String gra_id, String cls_id, String stu_id) {
        this.gra_id = gra_id;
        this.cls_id = cls_id;
        this.stu_id = stu_id;
    }


    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
}
