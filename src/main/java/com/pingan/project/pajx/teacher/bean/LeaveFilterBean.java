package com.pingan.project.pajx.teacher.bean;

/**
 * One choice of the leave records' filter popups: the text shown and the id sent with the list
 * request (an empty id stands for "all").
 */
public class LeaveFilterBean {
    private String content;
    private String id;

    public LeaveFilterBean(String content, String id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
