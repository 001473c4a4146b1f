/*
 * Reimbursement record that can be passed between Android components as a Parcel. writeToParcel
 * and the Parcel constructor must handle the twelve fields in the same order: six Strings, then
 * the detail, picture, attachment, approval and cc lists, then update_time. Android calls CREATOR
 * to rebuild an instance from that parcel. The inner ReimbDetailBean is Serializable so that
 * writeList can store its elements.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReimDetailBean implements Parcelable {

    private String reimb_remark;
    private String reimb_id;
    private String scl_id;
    private String apply_user_id;
    private String task_status;
    private String create_time;
    private List<ReimbDetailBean> reimb_detail;
    /**
     * Picture entries are plain Strings. This list is written with writeStringList, unlike the
     * other lists, so reading it back needs no class loader.
     */
    private List<String> reimb_pic;
    private List<OaDetailAttachmentBean> reimb_attachment;
    private List<ApprovalListBean> approval_list;
    private List<CcListBean> cc_list;
    private String update_time;

    public String getReimb_remark() {
        return reimb_remark;
    }

    public void setReimb_remark(String reimb_remark) {
        this.reimb_remark = reimb_remark;
    }

    public String getReimb_id() {
        return reimb_id;
    }

    public void setReimb_id(String reimb_id) {
        this.reimb_id = reimb_id;
    }

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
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

    public List<ReimbDetailBean> getReimb_detail() {
        return reimb_detail;
    }

    public void setReimb_detail(List<ReimbDetailBean> reimb_detail) {
        this.reimb_detail = reimb_detail;
    }

    public List<String> getReimb_pic() {
        return reimb_pic;
    }

    public void setReimb_pic(List<String> reimb_pic) {
        this.reimb_pic = reimb_pic;
    }

    public List<OaDetailAttachmentBean> getReimb_attachment() {
        return reimb_attachment;
    }

    public void setReimb_attachment(List<OaDetailAttachmentBean> reimb_attachment) {
        this.reimb_attachment = reimb_attachment;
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

    /**
     * One expense line. amount stays a String, so summing lines means parsing each one: "12.5"
     * plus "7.5" gives 20.0 only after conversion. Implementing Serializable lets
     * Parcel.writeValue, which writeList calls for each element, store it.
     */
    public static class ReimbDetailBean implements Serializable {

        private String amount;
        private String desc;
        private String type;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * No-argument constructor for code that builds the bean through its setters, alongside the
     * Parcel constructor.
     */
    public ReimDetailBean() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reimb_remark);
        dest.writeString(reimb_id);
        dest.writeString(scl_id);
        dest.writeString(apply_user_id);
        dest.writeString(task_status);
        dest.writeString(create_time);
        // writeList writes a length, then each element through writeValue. A null list is written
        // as length -1, and an element of a type writeValue cannot handle makes it throw.
        dest.writeList(reimb_detail);
        dest.writeStringList(reimb_pic);
        dest.writeList(reimb_attachment);
        dest.writeList(approval_list);
        dest.writeList(cc_list);
        dest.writeString(update_time);
    }

    protected ReimDetailBean(Parcel in) {
        reimb_remark = in.readString();
        reimb_id = in.readString();
        scl_id = in.readString();
        apply_user_id = in.readString();
        task_status = in.readString();
        create_time = in.readString();
        // readList fills an existing list, so one is created first. For a list written as null,
        // the length -1 adds nothing, so the field comes back as an empty list rather than null.
        reimb_detail = new ArrayList<>();
        // The class loader lets the Serializable ReimbDetailBean elements be resolved when they
        // are restored.
        in.readList(reimb_detail, ReimbDetailBean.class.getClassLoader());
        // createStringArrayList returns null when the written length was -1, so a null reimb_pic
        // stays null across the parcel, unlike the lists read with readList.
        reimb_pic = in.createStringArrayList();
        reimb_attachment = new ArrayList<>();
        in.readList(reimb_attachment, OaDetailAttachmentBean.class.getClassLoader());

        approval_list = new ArrayList<>();
        in.readList(approval_list, ApprovalListBean.class.getClassLoader());
        cc_list = new ArrayList<>();
        in.readList(cc_list, CcListBean.class.getClassLoader());
        update_time = in.readString();
    }

    public static final Creator<ReimDetailBean> CREATOR = new Creator<ReimDetailBean>() {
        @Override
        public ReimDetailBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new ReimDetailBean(source);
        }

        @Override
        public ReimDetailBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new ReimDetailBean[size];
        }
    };
}
