/*
 * Holds one attendance record as eleven text fields and lets it cross Android Parcel boundaries.
 * Values go in through setters or come back out of a Parcel. writeToParcel and the private Parcel
 * constructor are a matched pair that must move the fields in the same order. Every field is kept
 * as a String, including ones that look numeric such as the count, match ratio and temperature, so
 * any parsing falls to the caller.
 */
package com.pingan.project.lib_attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 考勤列表
 */
public class AttendanceListBean implements Parcelable {

    private String stu_att_id;      //  考勤记录 ID
    private String att_type;        //  考勤类型

    /**
     *   打卡类型
     */
    private String inout_type;
    private String att_time;        //  考勤时间
    private String att_img_url;     //  大图URL
    private String stu_avatar;      //  学生头像
    private String equ_no;          //  考勤设备
    private String face_match_ratio; //  人脸匹配度
    private String snap_pic;        //  抓拍照片
    /**
     * This count is held as text, and nothing here checks that it parses as a number.
     */
    private String img_num;         //  照片数量

    /**
     * Stored as a plain string with no unit or range applied, so callers must parse and check it
     * themselves.
     */
    private String temperature;     //  体温

    public String getAtt_img_url() {
        return att_img_url;
    }

    public String getAtt_time() {
        return att_time;
    }

    public String getAtt_type() {
        return att_type;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public String getFace_match_ratio() {
        return face_match_ratio;
    }

    public String getImg_num() {
        return img_num;
    }

    public String getInout_type() {
        return inout_type;
    }

    public String getSnap_pic() {
        return snap_pic;
    }

    public String getStu_att_id() {
        return stu_att_id;
    }

    public String getStu_avatar() {
        return stu_avatar;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setAtt_img_url(String att_img_url) {
        this.att_img_url = att_img_url;
    }

    public void setAtt_time(String att_time) {
        this.att_time = att_time;
    }

    public void setAtt_type(String att_type) {
        this.att_type = att_type;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public void setFace_match_ratio(String face_match_ratio) {
        this.face_match_ratio = face_match_ratio;
    }

    public void setImg_num(String img_num) {
        this.img_num = img_num;
    }

    public void setInout_type(String inout_type) {
        this.inout_type = inout_type;
    }

    public void setSnap_pic(String snap_pic) {
        this.snap_pic = snap_pic;
    }

    public void setStu_att_id(String stu_att_id) {
        this.stu_att_id = stu_att_id;
    }

    public void setStu_avatar(String stu_avatar) {
        this.stu_avatar = stu_avatar;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**************** Parcelable ****************/
    public static final Creator<AttendanceListBean> CREATOR = new Creator<AttendanceListBean>() {
        @Override
        public AttendanceListBean createFromParcel(Parcel in) {
            // Android calls this to rebuild a record, and it hands off to the private constructor.
            // Because the class declares no other constructor, ordinary code gets new instances
            // through CREATOR.
            return new AttendanceListBean(in);
        }

        @Override
        public AttendanceListBean[] newArray(int size) {
            // Returns an array of nulls, sized for the framework to fill.
            return new AttendanceListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // The Parcel carries only strings and no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor below. Swapping two lines
        // here but not there would, for example, land the att_type value in stu_att_id on read. A
        // null field is written as null and read back as null.
        dest.writeString(this.stu_att_id);
        dest.writeString(this.att_type);
        dest.writeString(this.inout_type);
        dest.writeString(this.att_time);
        dest.writeString(this.att_img_url);
        dest.writeString(this.stu_avatar);
        dest.writeString(this.equ_no);
        dest.writeString(this.face_match_ratio);
        dest.writeString(this.snap_pic);
        dest.writeString(this.img_num);
        dest.writeString(this.temperature);
    }

    private AttendanceListBean(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. A field added to one side but not the
        // other shifts every later value by one slot.
        this.stu_att_id = in.readString();
        this.att_type = in.readString();
        this.inout_type = in.readString();
        this.att_time = in.readString();
        this.att_img_url = in.readString();
        this.stu_avatar = in.readString();
        this.equ_no = in.readString();
        this.face_match_ratio = in.readString();
        this.snap_pic = in.readString();
        this.img_num = in.readString();
        this.temperature = in.readString();
    }
}
