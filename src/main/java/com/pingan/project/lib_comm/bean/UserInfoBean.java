/*
 * Holds a user's profile and status fields, mostly as strings with one int notice count, and makes
 * them Parcelable so UserBean can carry them across components. Fields named like counts or flags,
 * such as sign_continue_num, is_signed and is_muted, are kept as text and never parsed here.
 * writeToParcel and the Parcel constructor walk the fourteen fields in one fixed order, and that
 * shared order is what keeps a round trip correct.
 */
package com.pingan.project.lib_comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    private String uid;
    private String mobile;
    private String nick_name;
    private String avatar_url;
    /**
     * Stored as text, so a caller needing a number must parse it and handle null when it was never
     * set.
     */
    private String sign_continue_num;
    private String sign_lasttime;
    private String extcredits1;
    private String extcredits2;
    private String extcredits2_lock;
    private String pajx_uuid;
    private String pajx_user_type;
    private String is_signed;
    private String is_muted; //是否被禁言
    /**
     * The only int field; it reads 0 when never set, while every String field reads null.
     */
    private int    sys_notice_num;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getExtcredits1() {
        return extcredits1;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getExtcredits2_lock() {
        return extcredits2_lock;
    }

    public String getIs_muted() {
        return is_muted;
    }

    public String getIs_signed() {
        return is_signed;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPajx_user_type() {
        return pajx_user_type;
    }

    public String getPajx_uuid() {
        return pajx_uuid;
    }

    public String getSign_continue_num() {
        return sign_continue_num;
    }

    public String getSign_lasttime() {
        return sign_lasttime;
    }

    public int getSys_notice_num() {
        return sys_notice_num;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setExtcredits1(String extcredits1) {
        this.extcredits1 = extcredits1;
    }

    public void setExtcredits2(String extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public void setExtcredits2_lock(String extcredits2_lock) {
        this.extcredits2_lock = extcredits2_lock;
    }

    public void setIs_muted(String is_muted) {
        this.is_muted = is_muted;
    }

    public void setIs_signed(String is_signed) {
        this.is_signed = is_signed;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPajx_user_type(String pajx_user_type) {
        this.pajx_user_type = pajx_user_type;
    }

    public void setPajx_uuid(String pajx_uuid) {
        this.pajx_uuid = pajx_uuid;
    }

    public void setSign_continue_num(String sign_continue_num) {
        this.sign_continue_num = sign_continue_num;
    }

    public void setSign_lasttime(String sign_lasttime) {
        this.sign_lasttime = sign_lasttime;
    }

    public void setSys_notice_num(int sys_notice_num) {
        this.sys_notice_num = sys_notice_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen strings, then the int last. A new field must be added here and in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.mobile);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar_url);
        dest.writeString(this.sign_continue_num);
        dest.writeString(this.sign_lasttime);
        dest.writeString(this.extcredits1);
        dest.writeString(this.extcredits2);
        dest.writeString(this.extcredits2_lock);
        dest.writeString(this.pajx_uuid);
        dest.writeString(this.pajx_user_type);
        dest.writeString(this.is_signed);
        dest.writeString(this.is_muted);
        dest.writeInt(this.sys_notice_num);
    }

    /**
     * Leaves every field at its default so values can be filled in afterwards through the setters.
     */
    public UserInfoBean() {
    }

    /**
     * Reads in the same order as writeToParcel. Because the Parcel data carries no field names,
     * reordering only one side would put each later value into the wrong field.
     */
    protected UserInfoBean(Parcel in) {
        this.uid = in.readString();
        this.mobile = in.readString();
        this.nick_name = in.readString();
        this.avatar_url = in.readString();
        this.sign_continue_num = in.readString();
        this.sign_lasttime = in.readString();
        this.extcredits1 = in.readString();
        this.extcredits2 = in.readString();
        this.extcredits2_lock = in.readString();
        this.pajx_uuid = in.readString();
        this.pajx_user_type = in.readString();
        this.is_signed = in.readString();
        this.is_muted = in.readString();
        this.sys_notice_num = in.readInt();
    }

    /**
     * The platform looks up this field by name to rebuild instances, and UserBean's Parcel
     * constructor reaches it through UserInfoBean's class loader. newArray returns an array whose
     * slots start null.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
