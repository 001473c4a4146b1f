/*
 * Parcelable grade node that owns the list of its classes, so a whole grade with its AttClassBean
 * children can be passed between screens in one Parcel.
 */
package com.pingan.project.lib_attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttGradeBean implements Parcelable {
    private String gra_id;
    private String gra_name;
    private List<AttClassBean> cls_list;

    public AttGradeBean() {
    }

    public List<AttClassBean> getCls_list() {
        return cls_list;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public void setCls_list(List<AttClassBean> cls_list) {
        this.cls_list = cls_list;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gra_id);
        dest.writeString(this.gra_name);
        // writeTypedList writes each class through AttClassBean's own writeToParcel. A null list
        // is written as a -1 count and read back as null, not as an empty list.
        dest.writeTypedList(this.cls_list);
    }

    protected AttGradeBean(Parcel in) {
        this.gra_id = in.readString();
        this.gra_name = in.readString();
        // Must follow the two strings to match the write order, and it uses AttClassBean.CREATOR
        // to rebuild each child.
        this.cls_list = in.createTypedArrayList(AttClassBean.CREATOR);
    }

    public static final Parcelable.Creator<AttGradeBean> CREATOR = new Parcelable.Creator<AttGradeBean>() {
        @Override
        public AttGradeBean createFromParcel(Parcel source) {
            return new AttGradeBean(source);
        }

        @Override
        public AttGradeBean[] newArray(int size) {
            return new AttGradeBean[size];
        }
    };
}
