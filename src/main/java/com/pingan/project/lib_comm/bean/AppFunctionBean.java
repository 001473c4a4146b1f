/*
 * Describes one app function entry by code, name, parent code and icon resource, plus an optional
 * description, time, message count and count background. It can travel between Android components
 * as a Parcelable. The public constructor fills the first four fields, and the rest are set
 * afterwards through setters. writeToParcel and the Parcel constructor must list the fields in the
 * same order, and CREATOR ties them together when the platform rebuilds an object.
 */
package com.pingan.project.lib_comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * app 功能bean
 */

public class AppFunctionBean implements Parcelable {
    private String   af_code;    //app公共功能编码
    private String   af_name;    //app公共功能名字
    private String   af_pcode;   //app公共功能父编码
    private int      icon; //功能icon
    private String   des;     //描述
    private String   time;    //发布时间
    private int      msgCount;//消息数量
    private int      countBg; //数量背景

    /**
     * Leaves des and time null and msgCount and countBg at 0 until their setters run.
     */
    public AppFunctionBean(String af_code, String af_name, String af_pcode, int icon) {
        this.af_code = af_code;
        this.af_name = af_name;
        this.af_pcode = af_pcode;
        this.icon = icon;
    }

    public String getAf_code() {
        return af_code;
    }

    public String getAf_name() {
        return af_name;
    }

    public String getAf_pcode() {
        return af_pcode;
    }

    public int getCountBg() {
        return countBg;
    }

    public String getDes() {
        return des;
    }

    public int getIcon() {
        return icon;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getTime() {
        return time;
    }

    public void setAf_code(String af_code) {
        this.af_code = af_code;
    }

    public void setAf_name(String af_name) {
        this.af_name = af_name;
    }

    public void setAf_pcode(String af_pcode) {
        this.af_pcode = af_pcode;
    }

    public void setCountBg(int countBg) {
        this.countBg = countBg;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Builds a debug string with all eight fields; a null string field prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "AppFunctionBean{" +
                "af_code='" + af_code + '\'' +
                ", af_name='" + af_name + '\'' +
                ", af_pcode='" + af_pcode + '\'' +
                ", icon=" + icon +
                ", des='" + des + '\'' +
                ", time='" + time + '\'' +
                ", msgCount=" + msgCount +
                ", countBg=" + countBg +
                '}';
    }

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings and three ints in field order. Adding a field means adding it here and
     * in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.af_code);
        dest.writeString(this.af_name);
        dest.writeString(this.af_pcode);
        dest.writeInt(this.icon);
        dest.writeString(this.des);
        dest.writeString(this.time);
        dest.writeInt(this.msgCount);
        dest.writeInt(this.countBg);
    }

    /**
     * Reads back in exactly the write order; a mismatch would shift every later value into the
     * wrong field.
     */
    protected AppFunctionBean(Parcel in) {
        this.af_code = in.readString();
        this.af_name = in.readString();
        this.af_pcode = in.readString();
        this.icon = in.readInt();
        this.des = in.readString();
        this.time = in.readString();
        this.msgCount = in.readInt();
        this.countBg = in.readInt();
    }

    /**
     * The platform looks up this field by name to rebuild instances from a Parcel. newArray
     * returns an array whose slots start null.
     */
    public static final Parcelable.Creator<AppFunctionBean> CREATOR = new Parcelable.Creator<AppFunctionBean>() {
        @Override
        public AppFunctionBean createFromParcel(Parcel source) {
            return new AppFunctionBean(source);
        }

        @Override
        public AppFunctionBean[] newArray(int size) {
            return new AppFunctionBean[size];
        }
    };
}
