/*
 * Splits students into an attended list and a not-attended list, each paired with its own count.
 * The lists are typed as ArrayList of the Parcelable StudentAttendanceListBean. The counts are
 * independent ints and need not match the list sizes.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.ArrayList;

public class StudentAttendanceBean {
    /**
     * Null until set. The getters hand back this same list, not a copy.
     */
    private ArrayList<StudentAttendanceListBean> stu_att_list;
    private int stu_att_num;
    private ArrayList<StudentAttendanceListBean> stu_not_att_list;
    private int stu_not_att_num;
    public ArrayList<StudentAttendanceListBean> getStu_att_list() {
        return stu_att_list;
    }

    public int getStu_att_num() {
        return stu_att_num;
    }

    public ArrayList<StudentAttendanceListBean> getStu_not_att_list() {
        return stu_not_att_list;
    }

    public int getStu_not_att_num() {
        return stu_not_att_num;
    }

    public void setStu_att_list(ArrayList<StudentAttendanceListBean> stu_att_list) {
        this.stu_att_list = stu_att_list;
    }

    public void setStu_att_num(int stu_att_num) {
        this.stu_att_num = stu_att_num;
    }

    public void setStu_not_att_list(ArrayList<StudentAttendanceListBean> stu_not_att_list) {
        this.stu_not_att_list = stu_not_att_list;
    }

    public void setStu_not_att_num(int stu_not_att_num) {
        this.stu_not_att_num = stu_not_att_num;
    }


}
