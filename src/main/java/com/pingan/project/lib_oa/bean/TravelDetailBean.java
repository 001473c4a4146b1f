/*
 * Holds one outing request as String fields plus three lists: stops of the inner OutingDetailBean
 * type, and ApprovalListBean and CcListBean entries. Every accessor is a plain get or set with no
 * conversion. Unset fields and lists read back as null, and lists are shared by reference with
 * whoever set or got them.
 */
package com.pingan.project.lib_oa.bean;

import java.util.List;

public class TravelDetailBean {

    private String apply_user_id;
    private String scl_id;
    private String outing_id;
    private String outing_reason;
    private String task_status;
    /**
     * outing_days is a separate String, not derived from the start and end times in outing_detail,
     * so the two can disagree. Anything that needs a consistent count must compare them itself.
     */
    private String outing_days;
    private String create_time;
    private String update_time;
    private List<OutingDetailBean> outing_detail;
    private List<ApprovalListBean> approval_list;
    private List<CcListBean> cc_list;

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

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

    public String getOuting_days() {
        return outing_days;
    }

    public void setOuting_days(String outing_days) {
        this.outing_days = outing_days;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<OutingDetailBean> getOuting_detail() {
        return outing_detail;
    }

    /**
     * Keeps the caller's list object, so adding a stop through either reference changes what
     * getOuting_detail returns.
     */
    public void setOuting_detail(List<OutingDetailBean> outing_detail) {
        this.outing_detail = outing_detail;
    }

    public List<ApprovalListBean> getApproval_list() {
        return approval_list;
    }

    public void setApproval_list(List<ApprovalListBean> approval_list) {
        this.approval_list = approval_list;
    }

    public List<CcListBean> getCc_list() {
        return cc_list;
    }

    public void setCc_list(List<CcListBean> cc_list) {
        this.cc_list = cc_list;
    }

    /**
     * One stop of an outing. start_time and end_time are Strings, and nothing checks their format
     * or that start comes before end. A stop whose start is later than its end is stored
     * unchanged.
     */
    public static class OutingDetailBean {

        private String address;
        private String end_time;
        private String start_time;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }
}
