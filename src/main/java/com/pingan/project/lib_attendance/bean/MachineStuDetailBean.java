/*
 * Carries one student's attendance summary, with grade and class names, and can pass through an
 * Android Parcel. The public no-argument constructor is for filling the object through setters.
 * CREATOR uses the protected Parcel constructor, and writeToParcel and that constructor must agree
 * on field order.
 */
package com.pingan.project.lib_attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 考勤机学生明细类
 */
public class MachineStuDetailBean implements Parcelable {

    private String stu_id;
    private String stu_name;
    /**
     * The attendance count is held as text, not as a number.
     */
    private String att_num;
    private String last_att_time;
    private String gra_name;
    private String cls_name;
    private String pajx_avatar_url;

    public String getAtt_num() {
        return att_num;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getLast_att_time() {
        return last_att_time;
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

    public void setAtt_num(String att_num) {
        this.att_num = att_num;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setLast_att_time(String last_att_time) {
        this.last_att_time = last_att_time;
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

    /*
     *   Parcelable 相关
     */

    @Override
    public int describeContents() {
        // The Parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings go out in this order: id, name, count, last time, grade, class and avatar
        // url. The protected constructor reads the same sequence.
        dest.writeString(this.stu_id);
        dest.writeString(this.stu_name);
        dest.writeString(this.att_num);
        dest.writeString(this.last_att_time);
        dest.writeString(this.gra_name);
        dest.writeString(this.cls_name);
        dest.writeString(this.pajx_avatar_url);
    }

    /**
     * Leaves every field null until the setters run.
     */
    public MachineStuDetailBean() {
    }

    /**
     * Protected, so subclasses can reuse this Parcel reading. If its order drifted from
     * writeToParcel, the grade name would land in the class field, for example.
     */
    protected MachineStuDetailBean(Parcel in) {
        this.stu_id = in.readString();
        this.stu_name = in.readString();
        this.att_num = in.readString();
        this.last_att_time = in.readString();
        this.gra_name = in.readString();
        this.cls_name = in.readString();
        this.pajx_avatar_url = in.readString();
    }

    public static final Creator<MachineStuDetailBean> CREATOR = new Creator<MachineStuDetailBean>() {
        @Override
        public MachineStuDetailBean createFromParcel(Parcel source) {
            // Rebuilds an instance from the Parcel through the protected constructor.
            return new MachineStuDetailBean(source);
        }

        @Override
        public MachineStuDetailBean[] newArray(int size) {
            return new MachineStuDetailBean[size];
        }
    };
}
