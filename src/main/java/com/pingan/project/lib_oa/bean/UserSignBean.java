/*
 * Per-user summary holding a name, an avatar URL, an int sign_count and a nested SclInfoBean
 * location. The outer class is not Parcelable; only the nested SclInfoBean is. SclInfoBean writes
 * and reads its five fields in one fixed order through writeToParcel, its Parcel constructor and
 * its CREATOR. Unlike SchoolLocationBean, its coordinates are doubles and its radius an int.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSignBean {

    private String avatar_url;
    private SclInfoBean scl_info;
    /**
     * Primitive, so an unset count reads as 0 rather than null, and callers cannot tell "never
     * set" from zero.
     */
    private int sign_count;
    private String user_name;

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public SclInfoBean getScl_info() {
        return scl_info;
    }

    public void setScl_info(SclInfoBean scl_info) {
        this.scl_info = scl_info;
    }

    public int getSign_count() {
        return sign_count;
    }

    public void setSign_count(int sign_count) {
        this.sign_count = sign_count;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Location for scl_info. A public no-argument constructor lets it be built through setters.
     * Unset lat, lng and radius read as 0.0, 0.0 and 0.
     */
    public static class SclInfoBean implements Parcelable {

        private String address;
        private String full_address;
        private double lat;
        private double lng;
        private int radius;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFull_address() {
            return full_address;
        }

        public void setFull_address(String full_address) {
            this.full_address = full_address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is lat, lng, radius, address, full_address, which differs from the
            // declaration order. SclInfoBean(Parcel) must follow this order, because reading a
            // double where an int was written misreads every later value.
            dest.writeDouble(lat);
            dest.writeDouble(lng);
            dest.writeInt(radius);
            dest.writeString(address);

            dest.writeString(full_address);
        }

        public SclInfoBean() {
        }

        /**
         * Reads back in the same order writeToParcel used.
         */
        protected SclInfoBean(Parcel in) {
            lat = in.readDouble();
            lng = in.readDouble();
            radius = in.readInt();
            address = in.readString();
            full_address = in.readString();
        }

        public static final Creator<SclInfoBean> CREATOR = new Creator<SclInfoBean>() {
            @Override
            public SclInfoBean createFromParcel(Parcel source) {
                return new SclInfoBean(source);
            }

            @Override
            public SclInfoBean[] newArray(int size) {
                return new SclInfoBean[size];
            }
        };
    }
}
