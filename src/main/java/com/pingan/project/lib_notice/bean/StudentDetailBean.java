/*
 * Parcelable carrier for one student's ids, names, number, avatar link and two more string values.
 * EditNoticeActivity passes lists of these between its selection fragments. The no-argument
 * constructor leaves all ten fields null for the setters to fill. writeToParcel and the protected
 * Parcel constructor move the ten strings in one shared order, and CREATOR lets the framework
 * rebuild single instances and arrays.
 */
package com.pingan.project.lib_notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择数据版（学生）详细数据
 */
public class StudentDetailBean implements Parcelable {
    private String stu_id;
    private String stu_name;
    private String stu_no;
    private String gra_id;
    private String gra_name;
    private String cls_id;
    private String cls_name;
    private String pajx_avatar_url;
    private String open_num;
    private String app_reg_num;

    /**
     * Needed because the only other constructor is protected and takes a Parcel. All fields start
     * null.
     */
    public StudentDetailBean(){}

    public String getApp_reg_num() {
        return app_reg_num;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getOpen_num() {
        return open_num;
    }

    public String getPajx_avatar_url() {
        return pajx_avatar_url;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_no() {
        return stu_no;
    }

    public void setApp_reg_num(String app_reg_num) {
        this.app_reg_num = app_reg_num;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setOpen_num(String open_num) {
        this.open_num = open_num;
    }

    public void setPajx_avatar_url(String pajx_avatar_url) {
        this.pajx_avatar_url = pajx_avatar_url;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }



    /**
     * Writes all ten strings in a fixed order. Parcel.writeString accepts null, so null fields
     * survive the round trip. The Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stu_id);
        dest.writeString(this.stu_name);
        dest.writeString(this.stu_no);
        dest.writeString(this.gra_id);
        dest.writeString(this.gra_name);
        dest.writeString(this.cls_id);
        dest.writeString(this.cls_name);
        dest.writeString(this.pajx_avatar_url);
        dest.writeString(this.open_num);
        dest.writeString(this.app_reg_num);
    }

    /**
     * Reads the fields in writeToParcel's order. For example, if stu_name and stu_no were swapped
     * here only, the name field would receive the student number and every later field would still
     * line up.
     */
    protected StudentDetailBean(Parcel in) {
        this.stu_id = in.readString();
        this.stu_name = in.readString();
        this.stu_no = in.readString();
        this.gra_id = in.readString();
        this.gra_name = in.readString();
        this.cls_id = in.readString();
        this.cls_name = in.readString();
        this.pajx_avatar_url = in.readString();
        this.open_num = in.readString();
        this.app_reg_num = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * The framework uses this to unparcel instances. newArray returns an array of the given size
     * filled with nulls.
     */
    public static final Creator<StudentDetailBean> CREATOR = new Creator<StudentDetailBean>() {
        @Override
        public StudentDetailBean createFromParcel(Parcel source) {
            return new StudentDetailBean(source);
        }

        @Override
        public StudentDetailBean[] newArray(int size) {
            return new StudentDetailBean[size];
        }
    };
}
