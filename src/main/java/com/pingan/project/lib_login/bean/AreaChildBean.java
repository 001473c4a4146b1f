/*
 * Carries one child area record (an id, a code and a name) between screens as a Parcelable.
 * AreaTopBean holds a list of these, and LoginAct reads one from an activity result.
 */
package com.pingan.project.lib_login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaChildBean implements Parcelable {

    private String area_id;
    private String area_code;
    private String area_name;

    public AreaChildBean() {
    }

    public String getArea_code() {
        return area_code;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order id, code, name. The Parcel constructor must read them in the
     * same order, or values shift between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_id);
        dest.writeString(this.area_code);
        dest.writeString(this.area_name);
    }

    protected AreaChildBean(Parcel in) {
        this.area_id = in.readString();
        this.area_code = in.readString();
        this.area_name = in.readString();
    }

    public static final Creator<AreaChildBean> CREATOR = new Creator<AreaChildBean>() {
        @Override
        public AreaChildBean createFromParcel(Parcel source) {
            return new AreaChildBean(source);
        }

        @Override
        public AreaChildBean[] newArray(int size) {
            return new AreaChildBean[size];
        }
    };
}
