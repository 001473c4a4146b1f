/*
 * Holds one approval step of a request; Serializable, so steps can be put into a Bundle or Intent
 * extra.
 */
package com.pingan.project.lib_oa.bean;

import java.io.Serializable;

/**
 * One step of a request's approval timeline: the applicant's own "发起" step first, then each approver in order.
 */
public class ApprovalListBean implements Serializable {

    /**
     * Every field is a String and stays null until set, as only the default constructor exists.
     */
    private String user_id; //审批人id
    private String user_name; //审批人姓名
    private String avatar_url; //审批人头像
    /**
     * The status is text: compare it with strings such as "3", not with numbers.
     */
    private String approval_status; //-1 发起, 1 审批中, 2 未到, 3 同意, 4 拒绝
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date.
     */
    private String approval_time; //审批时间(秒)
    private String approval_content; //审批意见

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getApproval_time() {
        return approval_time;
    }

    public void setApproval_time(String approval_time) {
        this.approval_time = approval_time;
    }

    public String getApproval_content() {
        return approval_content;
    }

    public void setApproval_content(String approval_content) {
        this.approval_content = approval_content;
    }
}
