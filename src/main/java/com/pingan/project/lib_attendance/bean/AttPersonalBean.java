/*
 * Parcelable entry for one person's attendance record: id, name, attendance count, last attendance
 * time and avatar URL. Gson's SerializedName alternates let the class be filled from JSON that
 * uses either stu_ or tea_ keys, so one class serves both payload shapes.
 */
package com.pingan.project.lib_attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttPersonalBean implements Parcelable {
    /**
     * Gson fills this field from stu_name or, as the alternate, from tea_name. When serializing,
     * it writes the key stu_name.
     */
    @SerializedName(value = "stu_name", alternate = "tea_name")
    private String name;
    @SerializedName(value = "stu_id", alternate = "tea_id")
    private String id;
    private String att_num;
    private String last_att_time;
    private String pajx_avatar_url;

    public AttPersonalBean() {
    }

    public String getAtt_num() {
        return att_num;
    }

    public String getId() {
        return id;
    }

    public String getLast_att_time() {
        return last_att_time;
    }

    public String getName() {
        return name;
    }

    public String getPajx_avatar_url() {
        return pajx_avatar_url;
    }

    public void setAtt_num(String att_num) {
        this.att_num = att_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_att_time(String last_att_time) {
        this.last_att_time = last_att_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPajx_avatar_url(String pajx_avatar_url) {
        this.pajx_avatar_url = pajx_avatar_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before name, unlike the declaration order. The Parcel constructor mirrors
        // this sequence, so any change must be made in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.att_num);
        dest.writeString(this.last_att_time);
        dest.writeString(this.pajx_avatar_url);
    }

    protected AttPersonalBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.att_num = in.readString();
        this.last_att_time = in.readString();
        this.pajx_avatar_url = in.readString();
    }

    /**
     * Required by the Parcelable contract under exactly this name. newArray lets typed arrays of
     * this class be created.
     */
    public static final Parcelable.Creator<AttPersonalBean> CREATOR = new Parcelable.Creator<AttPersonalBean>() {
        @Override
        public AttPersonalBean createFromParcel(Parcel source) {
            return new AttPersonalBean(source);
        }

        @Override
        public AttPersonalBean[] newArray(int size) {
            return new AttPersonalBean[size];
        }
    };
}
