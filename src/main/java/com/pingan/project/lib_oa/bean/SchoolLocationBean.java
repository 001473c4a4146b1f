/*
 * Location record whose lat, lng, radius, address and full_address are all Strings, and which can
 * be passed through a Parcel. It is built either from all five values at once or from a parcel.
 * There is no no-argument constructor, so code that creates one must supply every field, even if
 * as null. writeToParcel and the Parcel constructor keep the same field order, which CREATOR
 * relies on.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolLocationBean implements Parcelable {

    /**
     * Coordinates and radius are stored as text with no parsing or range check. A value like "abc"
     * is kept as is and fails only where a caller converts it.
     */
    private String lat;
    private String lng;
    private String radius;
    private String address;
    private String full_address;

    public SchoolLocationBean(String lat, String lng, String radius, String address, String full_address) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.address = address;
        this.full_address = full_address;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in constructor-argument order; the Parcel constructor reads the same order back.
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(radius);
        dest.writeString(address);
        dest.writeString(full_address);
    }

    protected SchoolLocationBean(Parcel in) {
        lat = in.readString();
        lng = in.readString();
        radius = in.readString();
        address = in.readString();
        full_address = in.readString();
    }

    public static final Creator<SchoolLocationBean> CREATOR = new Creator<SchoolLocationBean>() {
        @Override
        public SchoolLocationBean createFromParcel(Parcel source) {
            return new SchoolLocationBean(source);
        }

        @Override
        public SchoolLocationBean[] newArray(int size) {
            return new SchoolLocationBean[size];
        }
    };
}
