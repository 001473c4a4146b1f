/*
 * Carries a top-level area (its id, code and name plus a list of child areas) as a Parcelable so
 * it can travel in an Intent; LoginAct reads one from an activity result. The child list is
 * written as a typed list and read back through AreaChildBean's CREATOR.
 */
package com.pingan.project.lib_login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AreaTopBean implements Parcelable {

    private String area_id;
    private String area_code;
    private String area_name;
    private List<AreaChildBean> child;

    public AreaTopBean() {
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

    public List<AreaChildBean> getChild() {
        return child;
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

    public void setChild(List<AreaChildBean> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor. writeTypedList also accepts a null list,
     * and createTypedArrayList reads that back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_id);
        dest.writeString(this.area_code);
        dest.writeString(this.area_name);
        dest.writeTypedList(this.child);
    }

    protected AreaTopBean(Parcel in) {
        this.area_id = in.readString();
        this.area_code = in.readString();
        this.area_name = in.readString();
        this.child = in.createTypedArrayList(AreaChildBean.CREATOR);
    }

    public static final Creator<AreaTopBean> CREATOR = new Creator<AreaTopBean>() {
        @Override
        public AreaTopBean createFromParcel(Parcel source) {
            return new AreaTopBean(source);
        }

        @Override
        public AreaTopBean[] newArray(int size) {
            return new AreaTopBean[size];
        }
    };
}
