/*
 * Holds the short form of a general application: ID, title, branch school ID, status and creation
 * time, each with a getter and setter. GeneralDetailBean has all of these fields with the same
 * names and string types, and adds the description, media, applicant, update time and people
 * lists.
 */
package com.pingan.project.lib_oa.bean;

public class GeneralListBean {
    private String apply_id; //申请ID
    private String apply_title; //申请标题
    private String scl_id; //分校ID
    private String task_status; //任务状态
    private String create_time; //申请发起时间戳

    public String getApply_id() {
        return apply_id;
    }

    public String getApply_title() {
        return apply_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public void setApply_title(String apply_title) {
        this.apply_title = apply_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }
}
