/*
 * Holds one attendance record: time, att_type, inout_type, equ_no, image URL and count, tea_att_id
 * and temperature. Every field is a String, including the numeric-looking img_num and temperature,
 * so callers must parse them before doing arithmetic or comparisons. The getters and setters pass
 * values through unchanged, with null for anything never set.
 */
package com.pingan.project.pajx.teacher.bean;

public class DriverAttBean {

    private String att_img_url;
    private String att_time;
    private String att_type;
    private String equ_no;
    private String img_num;
    private String inout_type;
    private String tea_att_id;
    /**
     * A numeric check needs a parse first, and that parse fails on a null or non-numeric value.
     */
    private String temperature;

    public String getAtt_img_url() {
        return att_img_url;
    }

    public String getAtt_time() {
        return att_time;
    }

    public String getAtt_type() {
        return att_type;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public String getImg_num() {
        return img_num;
    }

    public String getInout_type() {
        return inout_type;
    }

    public String getTea_att_id() {
        return tea_att_id;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setAtt_img_url(String att_img_url) {
        this.att_img_url = att_img_url;
    }

    public void setAtt_time(String att_time) {
        this.att_time = att_time;
    }

    public void setAtt_type(String att_type) {
        this.att_type = att_type;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public void setImg_num(String img_num) {
        this.img_num = img_num;
    }

    public void setInout_type(String inout_type) {
        this.inout_type = inout_type;
    }

    public void setTea_att_id(String tea_att_id) {
        this.tea_att_id = tea_att_id;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
