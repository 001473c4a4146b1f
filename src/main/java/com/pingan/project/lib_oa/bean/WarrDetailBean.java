/*
 * Holds one repair request as String fields, a list of picture Strings, and lists of
 * ApprovalListBean and CcListBean entries. Every accessor is a plain get or set. Nothing is
 * validated or converted, unset values read as null, and lists are kept by reference rather than
 * copied.
 */
package com.pingan.project.lib_oa.bean;

import java.util.List;

public class WarrDetailBean {

    private String apply_user_id;
    private String scl_id;
    private String repair_id;
    private String repair_thing;
    private String repair_type;
    private String repair_desc;
    private String task_status;
    private String create_time;
    /**
     * Picture entries are plain Strings with no format check. The list is null if never set, so
     * callers should check before iterating.
     */
    private List<String> repair_pic;
    private List<ApprovalListBean> approval_list;
    private List<CcListBean> cc_list;
    private String update_time;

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

    public String getRepair_id() {
        return repair_id;
    }

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
    }

    public String getRepair_thing() {
        return repair_thing;
    }

    public void setRepair_thing(String repair_thing) {
        this.repair_thing = repair_thing;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getRepair_desc() {
        return repair_desc;
    }

    public void setRepair_desc(String repair_desc) {
        this.repair_desc = repair_desc;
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

    public List<String> getRepair_pic() {
        return repair_pic;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getRepair_pic.
     */
    public void setRepair_pic(List<String> repair_pic) {
        this.repair_pic = repair_pic;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
