/*
 * Holds one grade id and class id together with the list of student ids chosen under them, filled
 * through the empty constructor and the setters. getStu_id returns the stored list itself, which
 * is null until it is set.
 */
package com.pingan.project.lib_notice.bean;

import java.util.List;

/**
 * 学生发送选择的学生数据实体类
 *
 */
public class PostStudentBean {

    private String gra_id;
    private String cls_id;
    private List<String> stu_id;

    public PostStudentBean() {
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public List<String> getStu_id() {
        return stu_id;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setStu_id(List<String> stu_id) {
        this.stu_id = stu_id;
    }

    /**
     * The id list prints through its own toString, for example stu_id=[1, 2].
     */
    @Override
    public String toString() {
        return "PostStudentBean{" +
                "gra_id='" + gra_id + '\'' +
                ", cls_id='" + cls_id + '\'' +
                ", stu_id=" + stu_id +
                '}';
    }

    public void clear() {

    }
}
