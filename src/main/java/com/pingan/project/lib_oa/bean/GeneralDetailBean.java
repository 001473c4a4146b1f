/*
 * Holds the full record of a general OA application: its text, pictures, attachments, status,
 * timestamps, and the people who approve it or receive copies. It is a plain bean with one getter
 * and one setter per field and no logic. Unlike MeetingDetailBean it is neither Parcelable nor
 * Serializable, so it cannot be placed in an Intent or Bundle as it is. Its approval_list and
 * cc_list use the same ApprovalListBean and CcListBean types as LeaveDetailBean and
 * MeetingDetailBean.
 */
package com.pingan.project.lib_oa.bean;

import java.util.List;

public class GeneralDetailBean {
    private String apply_id; //通用OA申请ID
    private String apply_title; //通用OA申请标题
    private String apply_desc; //通用OA申请描述
    private List<String> apply_pic; //通用OA申请图片
    /**
     * OaDetailAttachmentBean is a different type from DocDetailBean.DocAttachmentBean, so
     * attachment code written for documents does not accept these entries directly.
     */
    private List<OaDetailAttachmentBean> apply_attachment; //通用OA申请附件
    private String scl_id; //分校ID
    private String apply_user_id;  //申请人ID
    /**
     * task_status is a string, not an enum, so any comparison has to match the exact text stored
     * here.
     */
    private String task_status; //任务状态
    /**
     * Both time fields are strings, so the caller has to parse them explicitly before using them
     * as dates.
     */
    private String create_time; //申请发起时间戳
    private String update_time; //申请更新时间戳
    private List<ApprovalListBean> approval_list; //审批人集合
    private List<CcListBean> cc_list; //抄送人集合

    public List<OaDetailAttachmentBean> getApply_attachment() {
        return apply_attachment;
    }

    public String getApply_desc() {
        return apply_desc;
    }

    public String getApply_id() {
        return apply_id;
    }

    public List<String> getApply_pic() {
        return apply_pic;
    }

    public String getApply_title() {
        return apply_title;
    }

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

    public String getTask_status() {
        return task_status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setApply_attachment(List<OaDetailAttachmentBean> apply_attachment) {
        this.apply_attachment = apply_attachment;
    }

    public void setApply_desc(String apply_desc) {
        this.apply_desc = apply_desc;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public void setApply_pic(List<String> apply_pic) {
        this.apply_pic = apply_pic;
    }

    public void setApply_title(String apply_title) {
        this.apply_title = apply_title;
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

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
