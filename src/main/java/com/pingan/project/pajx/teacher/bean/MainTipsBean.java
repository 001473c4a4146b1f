/*
 * Holds two int counters, qa_invite_num and wb_respond_num, each reading 0 until set.
 */
package com.pingan.project.pajx.teacher.bean;

public class MainTipsBean {
    private int qa_invite_num;

    public int getQa_invite_num() {
        return qa_invite_num;
    }

    public int getWb_respond_num() {
        return wb_respond_num;
    }

    public void setQa_invite_num(int qa_invite_num) {
        this.qa_invite_num = qa_invite_num;
    }

    public void setWb_respond_num(int wb_respond_num) {
        this.wb_respond_num = wb_respond_num;
    }

    /**
     * Declared after the accessors. Field position in a Java class does not affect them, so they
     * read and write this field normally.
     */
    private int wb_respond_num;
}
