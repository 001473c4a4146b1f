package com.pingan.project.lib_comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one role of the user, with its school, grade, class and student details plus unread
 * counts for notices and homework.
 */
public class UserRoleBean implements Parcelable {

    private String       rid;
    private String       distribute_type;
    private String       scl_id;
    private String       scl_name;
    private String       gra_id;
    private String       gra_name;
    private String       gra_show_name;
    private String       cls_id;
    private String       cls_name;
    private String       cls_show_name;
    private String       stu_id;
    private String       stu_no;
    private String       stu_name;
    private String       pajx_nick_name;
    private String       pajx_uuid;
    private String       pajx_user_type;
    private String       is_manager;
    private String       role_name;
    private String       area_code;
    private int          notice_unread_num;
    private String       notice_last_time;
    private String       hw_last_time;
    private int          hw_unread_num;
    private String       bg_pic_url;
    /**
     * num, notice_unread_num and hw_unread_num are ints and default to 0. notice_last_time and
     * hw_last_time are Strings, while last_time alone is an int.
     */
    private int          num; //未读消息数
    private int          last_time;
    private String scl_cls_qrcode; //该角色对应班级的二维码

    public String getArea_code() {
        return area_code;
    }

    public String getBg_pic_url() {
        return bg_pic_url;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public String getDistribute_type() {
        return distribute_type;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public String getHw_last_time() {
        return hw_last_time;
    }

    public int getHw_unread_num() {
        return hw_unread_num;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public int getLast_time() {
        return last_time;
    }

    public String getNotice_last_time() {
        return notice_last_time;
    }

    public int getNotice_unread_num() {
        return notice_unread_num;
    }

    public int getNum() {
        return num;
    }

    public String getPajx_nick_name() {
        return pajx_nick_name;
    }

    public String getPajx_user_type() {
        return pajx_user_type;
    }

    public String getPajx_uuid() {
        return pajx_uuid;
    }

    public String getRid() {
        return rid;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getScl_cls_qrcode() {
        return scl_cls_qrcode;
    }

    /**
     * Unlike the other getters, this one turns a null scl_id into an empty String, so callers can
     * use the result without a null check. The setter still stores null as given, and
     * writeToParcel writes the raw field.
     */
    public String getScl_id() {
        return scl_id == null ? "" : scl_id;
    }

    public String getScl_name() {
        return scl_name;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_no() {
        return stu_no;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setBg_pic_url(String bg_pic_url) {
        this.bg_pic_url = bg_pic_url;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setDistribute_type(String distribute_type) {
        this.distribute_type = distribute_type;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }

    public void setHw_last_time(String hw_last_time) {
        this.hw_last_time = hw_last_time;
    }

    public void setHw_unread_num(int hw_unread_num) {
        this.hw_unread_num = hw_unread_num;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public void setNotice_last_time(String notice_last_time) {
        this.notice_last_time = notice_last_time;
    }

    public void setNotice_unread_num(int notice_unread_num) {
        this.notice_unread_num = notice_unread_num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPajx_nick_name(String pajx_nick_name) {
        this.pajx_nick_name = pajx_nick_name;
    }

    public void setPajx_user_type(String pajx_user_type) {
        this.pajx_user_type = pajx_user_type;
    }

    public void setPajx_uuid(String pajx_uuid) {
        this.pajx_uuid = pajx_uuid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setScl_cls_qrcode(String scl_cls_qrcode) {
        this.scl_cls_qrcode = scl_cls_qrcode;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setScl_name(String scl_name) {
        this.scl_name = scl_name;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes rid, then the school, grade, class and student fields, then the pajx fields,
     * is_manager, role_name and area_code. The notice, homework and other counters follow, ending
     * with scl_cls_qrcode. The Parcel constructor reads the same sequence, so any change must be
     * made in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.scl_id);
        dest.writeString(this.scl_name);
        dest.writeString(this.gra_id);
        dest.writeString(this.gra_name);
        dest.writeString(this.gra_show_name);
        dest.writeString(this.cls_id);
        dest.writeString(this.cls_name);
        dest.writeString(this.cls_show_name);
        dest.writeString(this.stu_id);
        dest.writeString(this.stu_no);
        dest.writeString(this.stu_name);
        dest.writeString(this.pajx_nick_name);
        dest.writeString(this.pajx_uuid);
        dest.writeString(this.pajx_user_type);
        dest.writeString(this.is_manager);
        dest.writeString(this.role_name);
        dest.writeString(this.area_code);
        dest.writeInt(this.notice_unread_num);
        dest.writeString(this.notice_last_time);
        dest.writeString(this.hw_last_time);
        dest.writeInt(this.hw_unread_num);
        dest.writeString(this.bg_pic_url);
        dest.writeInt(this.num);
        dest.writeInt(this.last_time);
        dest.writeString(this.scl_cls_qrcode);
    }

    /**
     * For building through setters. String fields start null and the int counters start at 0, so
     * getScl_id returns "" on a fresh object.
     */
    public UserRoleBean() {
    }

    /**
     * Every read must use the type that was written at that position. For example,
     * notice_unread_num is read with readInt because it was written with writeInt; switching to
     * readString would misalign all later fields.
     */
    protected UserRoleBean(Parcel in) {
        this.rid = in.readString();
        this.scl_id = in.readString();
        this.scl_name = in.readString();
        this.gra_id = in.readString();
        this.gra_name = in.readString();
        this.gra_show_name = in.readString();
        this.cls_id = in.readString();
        this.cls_name = in.readString();
        this.cls_show_name = in.readString();
        this.stu_id = in.readString();
        this.stu_no = in.readString();
        this.stu_name = in.readString();
        this.pajx_nick_name = in.readString();
        this.pajx_uuid = in.readString();
        this.pajx_user_type = in.readString();
        this.is_manager = in.readString();
        this.role_name = in.readString();
        this.area_code = in.readString();
        this.notice_unread_num = in.readInt();
        this.notice_last_time = in.readString();
        this.hw_last_time = in.readString();
        this.hw_unread_num = in.readInt();
        this.bg_pic_url = in.readString();
        this.num = in.readInt();
        this.last_time = in.readInt();
        this.scl_cls_qrcode = in.readString();
    }

    /**
     * newArray only allocates an array of nulls; createFromParcel builds each element through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<UserRoleBean> CREATOR = new Parcelable.Creator<UserRoleBean>() {
        @Override
        public UserRoleBean createFromParcel(Parcel source) {
            return new UserRoleBean(source);
        }

        @Override
        public UserRoleBean[] newArray(int size) {
            return new UserRoleBean[size];
        }
    };
}
