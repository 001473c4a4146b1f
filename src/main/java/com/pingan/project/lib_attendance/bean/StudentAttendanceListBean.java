/*
 * Keeps one student's attendance summary as five strings and lets it move through an Android
 * Parcel. Instances come from the public no-argument constructor plus setters, or from CREATOR
 * through the protected Parcel constructor. That constructor and writeToParcel must handle the
 * fields in the same order.
 */
package com.pingan.project.lib_attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生考勤汇总
 */
public class StudentAttendanceListBean implements Parcelable {

    private String stu_id;
    private String stu_name;
    /**
     * The attendance count is kept as text, so callers parse it themselves.
     */
    private String att_num;
    private String last_att_time;
    private String pajx_avatar_url;

    public String getAtt_num() {
        return att_num;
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


    /****************************** Parcelable 支持 ******************************/

    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, count, last time and avatar url. Reading in any other order would
        // swap values, putting the name into the id, for example.
        dest.writeString(this.stu_id);
        dest.writeString(this.stu_name);
        dest.writeString(this.att_num);
        dest.writeString(this.last_att_time);
        dest.writeString(this.pajx_avatar_url);
    }

    public StudentAttendanceListBean() {
    }

    /**
     * Mirrors writeToParcel's order exactly. A field added here must be added there at the same
     * position.
     */
    protected StudentAttendanceListBean(Parcel in) {
        this.stu_id = in.readString();
        this.stu_name = in.readString();
        this.att_num = in.readString();
        this.last_att_time = in.readString();
        this.pajx_avatar_url = in.readString();
    }

    public static final Creator<StudentAttendanceListBean> CREATOR = new Creator<StudentAttendanceListBean>() {
        @Override
        public StudentAttendanceListBean createFromParcel(Parcel source) {
            return new StudentAttendanceListBean(source);
        }

        @Override
        public StudentAttendanceListBean[] newArray(int size) {
            // Returns an array of nulls, sized for the framework to fill.
            return new StudentAttendanceListBean[size];
        }
    };
}
