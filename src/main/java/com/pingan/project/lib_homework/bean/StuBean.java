/*
 * Describes one student-side reader of a homework entry: account and family ids, registration
 * number, look time, nick name, avatar, student id and name. It is Parcelable so it can be passed
 * between Android components. All eight fields are strings and all eight go through the parcel, so
 * a round trip keeps the whole object, nulls included.
 */
package com.pingan.project.lib_homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StuBean implements Parcelable {
    private String UID;
    private String app_reg_num;
    private String fam_id;
    private String look_time;
    private String nick_name;
    private String stu_avatar_url;
    private String stu_id;
    private String stu_name;

    public String getApp_reg_num() {
        return app_reg_num;
    }

    public String getFam_id() {
        return fam_id;
    }

    public String getLook_time() {
        return look_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getStu_avatar_url() {
        return stu_avatar_url;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getUID() {
        return UID;
    }

    public void setApp_reg_num(String app_reg_num) {
        this.app_reg_num = app_reg_num;
    }

    public void setFam_id(String fam_id) {
        this.fam_id = fam_id;
    }

    public void setLook_time(String look_time) {
        this.look_time = look_time;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setStu_avatar_url(String stu_avatar_url) {
        this.stu_avatar_url = stu_avatar_url;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields are written in declaration order; the Parcel constructor reads them in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UID);
        dest.writeString(this.app_reg_num);
        dest.writeString(this.fam_id);
        dest.writeString(this.look_time);
        dest.writeString(this.nick_name);
        dest.writeString(this.stu_avatar_url);
        dest.writeString(this.stu_id);
        dest.writeString(this.stu_name);
    }

    /**
     * Leaves all fields null so they can be filled through the setters.
     */
    public StuBean() {
    }

    /**
     * Must mirror writeToParcel read for read. Swapping two readString calls would not fail; it
     * would silently put, for example, the nick name into look_time.
     */
    protected StuBean(Parcel in) {
        this.UID = in.readString();
        this.app_reg_num = in.readString();
        this.fam_id = in.readString();
        this.look_time = in.readString();
        this.nick_name = in.readString();
        this.stu_avatar_url = in.readString();
        this.stu_id = in.readString();
        this.stu_name = in.readString();
    }

    /**
     * Android's Parcel machinery looks up this public static CREATOR to rebuild StuBean. newArray
     * only allocates the array.
     */
    public static final Creator<StuBean> CREATOR = new Creator<StuBean>() {
        @Override
        public StuBean createFromParcel(Parcel source) {
            return new StuBean(source);
        }

        @Override
        public StuBean[] newArray(int size) {
            return new StuBean[size];
        }
    };
}
