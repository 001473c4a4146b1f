/*
 * Groups people into two ArrayLists of AttPersonalBean, tea_att_list and tea_not_att_list, and
 * pairs each list with an int count.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.ArrayList;

/**
 * 教师详情的人员组bean
 */

public class AttTeacherGroupBean {
    private ArrayList<AttPersonalBean> tea_att_list;
    private ArrayList<AttPersonalBean> tea_not_att_list;
    /**
     * The counts are stored separately and are not derived from the lists, so a count of 3 can sit
     * beside a list of 2 if the source data differs.
     */
    private int tea_att_num;
    private int tea_not_att_num;

    public ArrayList<AttPersonalBean> getTea_att_list() {
        return tea_att_list;
    }

    public int getTea_att_num() {
        return tea_att_num;
    }

    public ArrayList<AttPersonalBean> getTea_not_att_list() {
        return tea_not_att_list;
    }

    public int getTea_not_att_num() {
        return tea_not_att_num;
    }

    public void setTea_att_list(ArrayList<AttPersonalBean> tea_att_list) {
        this.tea_att_list = tea_att_list;
    }

    public void setTea_att_num(int tea_att_num) {
        this.tea_att_num = tea_att_num;
    }

    public void setTea_not_att_list(ArrayList<AttPersonalBean> tea_not_att_list) {
        this.tea_not_att_list = tea_not_att_list;
    }

    public void setTea_not_att_num(int tea_not_att_num) {
        this.tea_not_att_num = tea_not_att_num;
    }
}
