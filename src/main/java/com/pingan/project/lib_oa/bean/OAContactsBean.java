/*
 * Models one contact as seven string fields and makes it Parcelable so it can be passed between
 * Android components. The Parcel layout is the seven strings in declaration order, written by
 * writeToParcel and read back by the protected constructor that CREATOR calls, so the two must
 * change together. toString prints every field and shows a null field as the text null.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAContactsBean implements Parcelable {

    /**
     * user_id and pajx_user_id are separate identifiers parcelled as distinct strings; nothing
     * here ties one to the other.
     */
    private String user_id;
    private String pajx_user_id;
    private String true_name;
    private String mobile;
    private String avatar_url;
    private String relation_id;
    private String app_status;

    public String getApp_status() {
        return app_status;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPajx_user_id() {
        return pajx_user_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPajx_user_id(String pajx_user_id) {
        this.pajx_user_id = pajx_user_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "OAContactsBean{" +
                "user_id='" + user_id + '\'' +
                ", pajx_user_id='" + pajx_user_id + '\'' +
                ", true_name='" + true_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", relation_id='" + relation_id + '\'' +
                ", app_status='" + app_status + '\'' +
                '}';
    }

    public OAContactsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order user_id through app_status is the Parcel format. A new field must be added here
     * and in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.pajx_user_id);
        dest.writeString(this.true_name);
        dest.writeString(this.mobile);
        dest.writeString(this.avatar_url);
        dest.writeString(this.relation_id);
        dest.writeString(this.app_status);
    }

    /**
     * Reads the seven strings in the order writeToParcel wrote them. A mismatch would not fail; it
     * would silently put each value into the wrong field.
     */
    protected OAContactsBean(Parcel in) {
        this.user_id = in.readString();
        this.pajx_user_id = in.readString();
        this.true_name = in.readString();
        this.mobile = in.readString();
        this.avatar_url = in.readString();
        this.relation_id = in.readString();
        this.app_status = in.readString();
    }

    /**
     * The framework calls createFromParcel for single objects and newArray for typed arrays, for
     * example when an array of contacts is unparcelled.
     */
    public static final Creator<OAContactsBean> CREATOR = new Creator<OAContactsBean>() {
        @Override
        public OAContactsBean createFromParcel(Parcel source) {
            return new OAContactsBean(source);
        }

        @Override
        public OAContactsBean[] newArray(int size) {
            return new OAContactsBean[size];
        }
    };
}
