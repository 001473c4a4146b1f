/*
 * Wraps a user_fp string together with a nested UserInfoBean and makes the pair Parcelable,
 * writing the string first and then the nested object.
 */
package com.pingan.project.lib_comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {

    private String       user_fp;
    private UserInfoBean user_info;

    public String getUser_fp() {
        return user_fp;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_fp(String user_fp) {
        this.user_fp = user_fp;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the nested object's class name before its data and accepts a null
     * user_info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_fp);
        dest.writeParcelable(this.user_info, flags);
    }

    public UserBean() {
    }

    /**
     * Reads in write order and passes UserInfoBean's class loader so the nested object's CREATOR
     * can be found.
     */
    protected UserBean(Parcel in) {
        this.user_fp = in.readString();
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
