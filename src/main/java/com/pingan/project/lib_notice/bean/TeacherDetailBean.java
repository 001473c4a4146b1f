/*
 * Parcelable carrier for one teacher entry: teacher ids, name, two status flags kept as strings,
 * and a grade and class id. EditNoticeActivity passes lists of these between its fragments. The
 * no-argument constructor leaves all seven fields null. writeToParcel and the protected Parcel
 * constructor move the strings in the same order, and CREATOR lets the framework rebuild instances
 * and arrays.
 */
package com.pingan.project.lib_notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择数据版（老师）详细数据
 */
public class TeacherDetailBean implements Parcelable {
    private String tea_id;
    private String tjr_id;
    private String tea_name;
    /**
     * Both status flags are plain strings, so callers that compare them must handle null as well
     * as the expected values.
     */
    private String app_status_flag;
    private String biz_status_flag;
    private String gra_id;
    private String cls_id;

    public TeacherDetailBean(){}

    public String getApp_status_flag() {
        return app_status_flag;
    }

    public String getBiz_status_flag() {
        return biz_status_flag;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTjr_id() {
        return tjr_id;
    }

    public void setApp_status_flag(String app_status_flag) {
        this.app_status_flag = app_status_flag;
    }

    public void setBiz_status_flag(String biz_status_flag) {
        this.biz_status_flag = biz_status_flag;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setTjr_id(String tjr_id) {
        this.tjr_id = tjr_id;
    }




    /**
     * Writes the seven strings in fixed order, and null values are allowed. Any change here must
     * be mirrored in the Parcel constructor, or the fields are read back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tea_id);
        dest.writeString(this.tjr_id);
        dest.writeString(this.tea_name);
        dest.writeString(this.app_status_flag);
        dest.writeString(this.biz_status_flag);
        dest.writeString(this.gra_id);
        dest.writeString(this.cls_id);
    }

    /**
     * Reads back in exactly writeToParcel's order. Only a matching order keeps, for example,
     * gra_id from ending up in cls_id.
     */
    protected TeacherDetailBean(Parcel in) {
        this.tea_id = in.readString();
        this.tjr_id = in.readString();
        this.tea_name = in.readString();
        this.app_status_flag = in.readString();
        this.biz_status_flag = in.readString();
        this.gra_id = in.readString();
        this.cls_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to unparcel instances. newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<TeacherDetailBean> CREATOR = new Creator<TeacherDetailBean>() {
        @Override
        public TeacherDetailBean createFromParcel(Parcel source) {
            return new TeacherDetailBean(source);
        }

        @Override
        public TeacherDetailBean[] newArray(int size) {
            return new TeacherDetailBean[size];
        }
    };
}
