/*
 * Groups the students for one device into an attended list and a not-attended list. Each list has
 * its own count, set separately.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.List;

/**
 * 考勤机明细
 */
public class MachineDetailBean {

    /**
     * These counts are set on their own and are not derived from list sizes, so they can differ
     * from att_stu.size() or not_att_stu.size().
     */
    private int att_stu_num;
    private int not_att_stu_num;
    /**
     * Both lists hold MachineStuDetailBean and may be null until set.
     */
    private List<MachineStuDetailBean> att_stu;
    private List<MachineStuDetailBean> not_att_stu;

    public List<MachineStuDetailBean> getAtt_stu() {
        return att_stu;
    }

    public int getAtt_stu_num() {
        return att_stu_num;
    }

    public List<MachineStuDetailBean> getNot_att_stu() {
        return not_att_stu;
    }

    public int getNot_att_stu_num() {
        return not_att_stu_num;
    }

    public void setAtt_stu(List<MachineStuDetailBean> att_stu) {
        this.att_stu = att_stu;
    }

    public void setAtt_stu_num(int att_stu_num) {
        this.att_stu_num = att_stu_num;
    }

    public void setNot_att_stu(List<MachineStuDetailBean> not_att_stu) {
        this.not_att_stu = not_att_stu;
    }

    public void setNot_att_stu_num(int not_att_stu_num) {
        this.not_att_stu_num = not_att_stu_num;
    }
}
