/*
 * Carries one school-bus attendance record: the equ_ fields, the student's attendance time, and
 * the teacher's name, phone and avatar URL. All eight fields are strings that the getters and
 * setters pass through unchanged. This class does no parsing of stu_att_time and no checks on the
 * type codes.
 */
package com.pingan.project.pajx.teacher.bean;

/**
 * 校车考勤 bean
 */

public class SchoolBusBean {
    /**
     * Both type fields are strings, so any code that compares them against expected values must
     * use string equality, not numeric comparison.
     */
    private String equ_att_inout_type;
    private String equ_att_type;
    private String equ_no;
    private String equ_type;
    private String stu_att_time;
    private String tea_avatar_url;
    private String tea_name;
    private String tea_phone;

    public String getEqu_att_inout_type() {
        return equ_att_inout_type;
    }

    public String getEqu_att_type() {
        return equ_att_type;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public String getEqu_type() {
        return equ_type;
    }

    public String getStu_att_time() {
        return stu_att_time;
    }

    public String getTea_avatar_url() {
        return tea_avatar_url;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTea_phone() {
        return tea_phone;
    }

    public void setEqu_att_inout_type(String equ_att_inout_type) {
        this.equ_att_inout_type = equ_att_inout_type;
    }

    public void setEqu_att_type(String equ_att_type) {
        this.equ_att_type = equ_att_type;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public void setEqu_type(String equ_type) {
        this.equ_type = equ_type;
    }

    public void setStu_att_time(String stu_att_time) {
        this.stu_att_time = stu_att_time;
    }

    public void setTea_avatar_url(String tea_avatar_url) {
        this.tea_avatar_url = tea_avatar_url;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setTea_phone(String tea_phone) {
        this.tea_phone = tea_phone;
    }
}
