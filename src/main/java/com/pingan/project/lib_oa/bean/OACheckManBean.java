/*
 * Carries a user id and display name through Android Parcels, with writeToParcel and the Parcel
 * constructor kept in the same field order.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OACheckManBean implements Parcelable {

    /**
     * Package-private, so other classes in this package can read and write these fields without
     * using the accessors.
     */
    String user_id;
    String true_name;

    public String getTrue_name() {
        return true_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public OACheckManBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // user_id goes first and true_name second, and the Parcel constructor must read them in
        // that order.
        dest.writeString(this.user_id);
        dest.writeString(this.true_name);
    }

    protected OACheckManBean(Parcel in) {
        this.user_id = in.readString();
        this.true_name = in.readString();
    }

    public static final Creator<OACheckManBean> CREATOR = new Creator<OACheckManBean>() {
        @Override
        public OACheckManBean createFromParcel(Parcel source) {
            return new OACheckManBean(source);
        }

        @Override
        public OACheckManBean[] newArray(int size) {
            return new OACheckManBean[size];
        }
    };
}
