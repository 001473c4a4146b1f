/*
 * Pairs a string tag with a MyClassBean in one object. The constructor sets both, and the setters
 * can replace either later. The MyClassBean is kept by reference, so later changes to it show
 * through getStudentBean.
 */
package com.pingan.project.pajx.teacher.bean;

public class EventLeaveMessage {
    private  String from_tag;
    private MyClassBean studentBean;

    public EventLeaveMessage(String from_tag, MyClassBean studentBean) {
        this.from_tag = from_tag;
        this.studentBean = studentBean;
    }

    public String getFrom_tag() {
        return from_tag;
    }

    public MyClassBean getStudentBean() {
        return studentBean;
    }

    public void setFrom_tag(String from_tag) {
        this.from_tag = from_tag;
    }

    public void setStudentBean(MyClassBean studentBean) {
        this.studentBean = studentBean;
    }
}
