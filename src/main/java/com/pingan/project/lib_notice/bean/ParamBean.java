/*
 * Bundles a grade id, a class id and a student id into one mutable object. The constructor sets
 * all three and the setters can change any of them later; nothing is checked, so any of them may
 * be null.
 */
package com.pingan.project.lib_notice.bean;

/**
 *  年级、班级、学生发送时所需参数
 *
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
