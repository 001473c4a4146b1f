/*
 * Describes a user entry with an id, name, avatar URL and mobile number, and makes it Parcelable.
 * writeToParcel and the Parcel constructor both use the order user_id, user_name, avatar_url,
 * mobile, which defines the Parcel format. The accessors below CREATOR do not affect that format.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OADocReadBean implements Parcelable {

    private String user_id;
    private String user_name;
    private String avatar_url;
    private String mobile;

    public OADocReadBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar_url);
        dest.writeString(this.mobile);
    }

    protected OADocReadBean(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.avatar_url = in.readString();
        this.mobile = in.readString();
    }

    /**
     * Used by the framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<OADocReadBean> CREATOR = new Creator<OADocReadBean>() {
        @Override
        public OADocReadBean createFromParcel(Parcel source) {
            return new OADocReadBean(source);
        }

        @Override
        public OADocReadBean[] newArray(int size) {
            return new OADocReadBean[size];
        }
    };

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
