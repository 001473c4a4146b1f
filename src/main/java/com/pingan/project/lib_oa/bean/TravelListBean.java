/*
 * Summary row for an outing: six String fields with plain getters and setters and no nested lists.
 * It shares outing_days, outing_reason and other fields with TravelDetailBean but has none of its
 * stops, approvals or cc entries. Nothing is checked or converted.
 */
package com.pingan.project.lib_oa.bean;

public class TravelListBean {

    private String scl_id;
    private String outing_id;
    /**
     * A String, so ordering or summing days means parsing it in the caller.
     */
    private String outing_days;
    private String outing_reason;
    private String task_status;
    private String create_time;

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getOuting_id() {
        return outing_id;
    }

    public void setOuting_id(String outing_id) {
        this.outing_id = outing_id;
    }

    public String getOuting_days() {
        return outing_days;
    }

    public void setOuting_days(String outing_days) {
        this.outing_days = outing_days;
    }

    public String getOuting_reason() {
        return outing_reason;
    }

    public void setOuting_reason(String outing_reason) {
        this.outing_reason = outing_reason;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
