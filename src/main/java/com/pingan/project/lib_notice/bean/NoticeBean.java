/*
 * Holds one notice's id, title, content, type, scope, SMS setting, creation time, creator id and
 * name, and avatar URL, all as strings. The empty constructor and the setters let it be filled
 * field by field, and Parcelable lets it be passed in a Parcel; writeToParcel and the Parcel
 * constructor move all ten fields in the same fixed order. No field is checked or converted, so
 * each value stays exactly as given, null included.
 */
package com.pingan.project.lib_notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**通知bean
 */
public class NoticeBean implements Parcelable {

    private String notice_id;              //消息ID
    private String notice_title;           //消息标题
    private String notice_content;         //消息内容
    private String notice_type;            //消息类别
    private String notice_scope;           //消息范围
    private String is_sms;                 //是否短信发送
    private String create_time;            //创建时间
    private String create_oper_id;         //创建人ID
    private String create_oper_name;       //创建人名称
    private String avatar_url;             //头像

    /**
     * Leaves every field null until a setter assigns it.
     */
    public NoticeBean() {
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public String getCreate_oper_name() {
        return create_oper_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_sms() {
        return is_sms;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public String getNotice_scope() {
        return notice_scope;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public String getNotice_type() {
        return notice_type;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public void setCreate_oper_name(String create_oper_name) {
        this.create_oper_name = create_oper_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIs_sms(String is_sms) {
        this.is_sms = is_sms;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public void setNotice_scope(String notice_scope) {
        this.notice_scope = notice_scope;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ten strings in declaration order; nulls are allowed and come back as null.
        // Reordering here without the same change in the Parcel constructor would shift values
        // into the wrong fields, for example the title would be read back as the id.
        dest.writeString(this.notice_id);
        dest.writeString(this.notice_title);
        dest.writeString(this.notice_content);
        dest.writeString(this.notice_type);
        dest.writeString(this.notice_scope);
        dest.writeString(this.is_sms);
        dest.writeString(this.create_time);
        dest.writeString(this.create_oper_id);
        dest.writeString(this.create_oper_name);
        dest.writeString(this.avatar_url);
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them, one readString per field.
     */
    protected NoticeBean(Parcel in) {
        this.notice_id = in.readString();
        this.notice_title = in.readString();
        this.notice_content = in.readString();
        this.notice_type = in.readString();
        this.notice_scope = in.readString();
        this.is_sms = in.readString();
        this.create_time = in.readString();
        this.create_oper_id = in.readString();
        this.create_oper_name = in.readString();
        this.avatar_url = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel calls the Parcel constructor, and newArray returns
     * a typed array of the given size filled with nulls.
     */
    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel source) {
            return new NoticeBean(source);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };
}
