/*
 * Reimbursement summary row with five String fields that can be passed in a Parcel. writeToParcel
 * and the Parcel constructor both use the order reimb_id, scl_id, task_status, create_time,
 * reimb_remark. That shared order is the only thing tying the two together. CREATOR builds
 * instances from a parcel through the protected constructor.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReimListBean implements Parcelable {

    private String reimb_id;
    private String scl_id;
    private String task_status;
    private String create_time;

    public String getReimb_remark() {
        return reimb_remark;
    }

    public void setReimb_remark(String reimb_remark) {
        this.reimb_remark = reimb_remark;
    }

    /**
     * Declared between accessor methods but written and read last in the parcel. Where a field
     * sits in the class has no effect on parcel order, which writeToParcel alone fixes.
     */
    private String reimb_remark;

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

    public ReimListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields are written and come back as null.
        dest.writeString(reimb_id);
        dest.writeString(scl_id);
        dest.writeString(task_status);
        dest.writeString(create_time);
        dest.writeString(reimb_remark);
    }

    /**
     * Must read in exactly the writeToParcel order. All five fields are Strings, so swapping two
     * readString calls would silently exchange their values with nothing to flag the mismatch.
     */
    protected ReimListBean(Parcel in) {
        reimb_id = in.readString();
        scl_id = in.readString();
        task_status = in.readString();
        create_time = in.readString();
        reimb_remark = in.readString();
    }

    public static final Creator<ReimListBean> CREATOR = new Creator<ReimListBean>() {
        @Override
        public ReimListBean createFromParcel(Parcel source) {
            return new ReimListBean(source);
        }

        @Override
        public ReimListBean[] newArray(int size) {
            return new ReimListBean[size];
        }
    };
}
