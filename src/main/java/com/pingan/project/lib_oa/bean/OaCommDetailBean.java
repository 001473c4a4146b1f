/*
 * Holds the detail of a task: ids, status, times, and two lists of entries typed as
 * ApprovalListBean and CcListBean. It implements neither Parcelable nor Serializable. It is filled
 * either through its setters or through the constructor that takes most of its fields.
 */
package com.pingan.project.lib_oa.bean;

import java.util.List;

public class OaCommDetailBean {

    private String task_id;
    /**
     * update_time is not a parameter of the full constructor, so it stays null unless
     * setUpdate_time is called.
     */
    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * The getters return these lists as stored, not copies, so a caller that changes a returned
     * list changes this object.
     */
    private List<ApprovalListBean> approval_list;
    private List<CcListBean> cc_list;
    private String scl_id;
    private String apply_user_id;
    private String task_status;
    private String create_time;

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

    public String getScl_id() {
        return scl_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_status() {
        return task_status;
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

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }



    public OaCommDetailBean() {
    }

    /**
     * Stores the given lists by reference and keeps any null as is; update_time is not set here.
     */
    public OaCommDetailBean(String task_id, List<ApprovalListBean> approval_list, List<CcListBean> cc_list, String scl_id, String apply_user_id, String task_status, String create_time) {
        this.task_id = task_id;
        this.approval_list = approval_list;
        this.cc_list = cc_list;
        this.scl_id = scl_id;
        this.apply_user_id = apply_user_id;
        this.task_status = task_status;
        this.create_time = create_time;
    }
}
