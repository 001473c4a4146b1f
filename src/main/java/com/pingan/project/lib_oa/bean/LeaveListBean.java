/*
 * Holds the short form of a leave request: its ID, branch school ID, type, start and end times,
 * status and creation time. The names and string types match LeaveDetailBean, which adds the
 * applicant, reason, day count, update time and people lists, so values read from either class can
 * be compared directly.
 */
package com.pingan.project.lib_oa.bean;

public class LeaveListBean {
    private String leaving_id; //请假ID
    private String scl_id; //分校ID
    private String leaving_type; //请假类型
    /**
     * The times are strings, so sorting on start_time orders the text itself rather than the
     * moment it names unless it is parsed first.
     */
    private String start_time; //请假开始时间戳
    private String end_time; //请假结束时间戳
    private String task_status; //任务状态
    private String create_time; //申请发起时间戳

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLeaving_id() {
        return leaving_id;
    }

    public String getLeaving_type() {
        return leaving_type;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLeaving_id(String leaving_id) {
        this.leaving_id = leaving_id;
    }

    public void setLeaving_type(String leaving_type) {
        this.leaving_type = leaving_type;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }
}
