/*
 * Mutable holder of grade, class and student id strings. The constructor sets all three at once
 * and the setters change them one at a time. There is no no-argument constructor, and the type is
 * not Parcelable.
 */
package com.pingan.project.lib_notice.bean;

public class TeacherParamBean {
    private String gra_id;
    private String cls_id;
    private String stu_id;

    public TeacherParamBean(String gra_id, String cls_id, String stu_id) {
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
