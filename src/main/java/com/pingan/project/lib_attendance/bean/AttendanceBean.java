/*
 * Plain model for one student's attendance summary. It holds the name, the avatar, display names
 * for grade, class, building and room, an int attendance count, the last attendance time, and
 * att_list with the individual records. Unlike most sibling beans, the count is an int, so it
 * reads 0 rather than null until it is set.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.List;

public class AttendanceBean {
    /**
     * att_num : 0
     * stu_name : xxx
     * gra_show_name : 一年级
     * cls_show_name : 二班
     * bld_show_name :
     * room_show_name :
     * stu_avatar :
     * att_list : [{"att_time":"xxx","att_img_url":"xxx","stu_imag_id":"xxx","desc":""}]
     */

    private int att_num;
    private String stu_name;
    private String gra_show_name;
    private String cls_show_name;
    private String bld_show_name;
    private String room_show_name;
    private String stu_avatar;
    /**
     * This field has no entry in the sample above and stays null until it is set.
     */
    private String last_att_time;

    public String getLast_att_time() {
        return last_att_time;
    }

    public void setLast_att_time(String last_att_time) {
        this.last_att_time = last_att_time;
    }

    /**
     * att_time : xxx
     * att_img_url : xxx
     * stu_imag_id : xxx
     * desc :
     */

    private List<AttendanceListBean> att_list;

    /**
     * Returns the stored list itself, so changes made by the caller affect this bean.
     */
    public List<AttendanceListBean> getAtt_list() {
        return att_list;
    }

    public int getAtt_num() {
        return att_num;
    }

    public String getBld_show_name() {
        return bld_show_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public String getRoom_show_name() {
        return room_show_name;
    }

    public String getStu_avatar() {
        return stu_avatar;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setAtt_list(List<AttendanceListBean> att_list) {
        this.att_list = att_list;
    }

    public void setAtt_num(int att_num) {
        this.att_num = att_num;
    }

    public void setBld_show_name(String bld_show_name) {
        this.bld_show_name = bld_show_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }

    public void setRoom_show_name(String room_show_name) {
        this.room_show_name = room_show_name;
    }

    public void setStu_avatar(String stu_avatar) {
        this.stu_avatar = stu_avatar;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }
}
