/*
 * Parcelable holder for one class's attendance summary: grade and class ids and names, plus three
 * counts kept as strings, which a caller must parse before doing arithmetic. Instances can travel
 * in Bundles or Intents. writeToParcel and the Parcel constructor move the seven fields in one
 * fixed order, and CREATOR rebuilds single objects or arrays from that stream.
 */
package com.pingan.project.lib_attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttClassBean implements Parcelable {
    private String gra_id;
    private String gra_name;
    private String cls_id;
    private String cls_name;
    /**
     * Counts are held as text rather than numbers, and empty or non-numeric values pass through
     * the setters unchanged.
     */
    private String stu_not_att_num;
    private String stu_att_num;
    private String stu_num;

    public AttClassBean() {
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

    public String getStu_att_num() {
        return stu_att_num;
    }

    public String getStu_not_att_num() {
        return stu_not_att_num;
    }

    public String getStu_num() {
        return stu_num;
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

    public void setStu_att_num(String stu_att_num) {
        this.stu_att_num = stu_att_num;
    }

    public void setStu_not_att_num(String stu_not_att_num) {
        this.stu_not_att_num = stu_not_att_num;
    }

    public void setStu_num(String stu_num) {
        this.stu_num = stu_num;
    }

    @Override
    public int describeContents() {
        // Zero because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor must read the same seven
        // strings in the same sequence, or values land in the wrong fields.
        dest.writeString(this.gra_id);
        dest.writeString(this.gra_name);
        dest.writeString(this.cls_id);
        dest.writeString(this.cls_name);
        dest.writeString(this.stu_not_att_num);
        dest.writeString(this.stu_att_num);
        dest.writeString(this.stu_num);
    }

    protected AttClassBean(Parcel in) {
        this.gra_id = in.readString();
        this.gra_name = in.readString();
        this.cls_id = in.readString();
        this.cls_name = in.readString();
        this.stu_not_att_num = in.readString();
        this.stu_att_num = in.readString();
        this.stu_num = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<AttClassBean> CREATOR = new Parcelable.Creator<AttClassBean>() {
        @Override
        public AttClassBean createFromParcel(Parcel source) {
            return new AttClassBean(source);
        }

        @Override
        public AttClassBean[] newArray(int size) {
            return new AttClassBean[size];
        }
    };
}
