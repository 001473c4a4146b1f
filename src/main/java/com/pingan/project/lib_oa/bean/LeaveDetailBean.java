/*
 * Holds the full record of a leave request: type, start and end times, reason, day count, status,
 * timestamps, and the approver and copy-recipient lists. Every value except the two lists is a
 * string. The class only stores values through getters and setters, with no checks. It does not
 * ensure that the end time follows the start or that leaving_days matches that span. LeaveListBean
 * carries a subset of the same fields.
 */
package com.pingan.project.lib_oa.bean;

import java.util.List;

public class LeaveDetailBean {
    private String leaving_id; //请假ID
    private String scl_id; //分校ID
    private String apply_user_id; //申请人ID
    /**
     * No set of allowed values is checked here, so any string can be stored as the type.
     */
    private String leaving_type; //请假类型
    private String start_time; //请假开始时间戳
    private String end_time; //请假结束时间戳
    private String leaving_reason; //请假原因
    /**
     * The day count is text, so adding or comparing day counts needs parsing. An empty or
     * fractional value is stored unchanged.
     */
    private String leaving_days; //请假天数
    private String task_status; //任务状态
    private String create_time; //申请发起时间戳
    private String update_time; //申请更新时间戳
    /**
     * This list and cc_list stay null until they are set, so code that iterates them has to check
     * for null first.
     */
    private List<ApprovalListBean> approval_list; //可能存在的审批人
    private List<CcListBean> cc_list; //抄送人列表

    public String getApply_user_id() {
        return apply_user_id;
    }

    public List<ApprovalListBean> getApproval_list() {
        return approval_list;
    }

    public List<CcListBean> getCc_list() {
        return cc_list;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLeaving_days() {
        return leaving_days;
    }

    public String getLeaving_id() {
        return leaving_id;
    }

    public String getLeaving_reason() {
        return leaving_reason;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public void setApproval_list(List<ApprovalListBean> approval_list) {
        this.approval_list = approval_list;
    }

    public void setCc_list(List<CcListBean> cc_list) {
        this.cc_list = cc_list;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLeaving_days(String leaving_days) {
        this.leaving_days = leaving_days;
    }

    public void setLeaving_id(String leaving_id) {
        this.leaving_id = leaving_id;
    }

    public void setLeaving_reason(String leaving_reason) {
        this.leaving_reason = leaving_reason;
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

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
