/*
 * Describes one row in a grade and class attendance list. A row has grade ids and names, an
 * optional class id and name, three student counts, a display type and a show flag. The public
 * constructor fills only grade-level data and leaves cls_id and cls_name null until setters run.
 * The type field records which kind of row it is. The object crosses Parcel boundaries through
 * writeToParcel and the protected Parcel constructor, which must move all nine fields in the same
 * order.
 */
package com.pingan.project.lib_attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新班级列表
 */
public class NewClassListBean implements Parcelable {

    private int type;               // 记录显示类型

    private boolean isShow ;        // 是否显示班级数据

    private String gra_id;          // 年级 ID
    private String gra_name;        // 年级名称

    private String cls_id;          // 班级 ID
    private String cls_name;        // 班级名称

    private int stu_not_att_num;    // 未考勤人数
    private int stu_att_num;        // 已考勤人数
    private int stu_num;            // 总人数

    /**
     * The argument order differs from the field order: isShow first, then type, grade id and name,
     * and then the not-attended, attended and total counts. All three counts are ints, so passing
     * them in the wrong order still compiles.
     */
    public NewClassListBean(boolean isShow, int type, String gra_id, String gra_name, int stu_not_att_num, int stu_att_num, int stu_num) {
        this.isShow = isShow;
        this.type = type;
        this.gra_id = gra_id;
        this.gra_name = gra_name;
        this.stu_not_att_num = stu_not_att_num;
        this.stu_att_num = stu_att_num;
        this.stu_num = stu_num;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public int getStu_att_num() {
        return stu_att_num;
    }

    public int getStu_not_att_num() {
        return stu_not_att_num;
    }

    public int getStu_num() {
        return stu_num;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    /**
     * The setter for isShow drops the "is" prefix from its name.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStu_att_num(int stu_att_num) {
        this.stu_att_num = stu_att_num;
    }

    public void setStu_not_att_num(int stu_not_att_num) {
        this.stu_not_att_num = stu_not_att_num;
    }

    public void setStu_num(int stu_num) {
        this.stu_num = stu_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // isShow is left out of this text, so two beans that differ only in that flag print the
        // same.
        return "NewClassListBean{" +
                "type=" + type +
                ", gra_id='" + gra_id + '\'' +
                ", gra_name='" + gra_name + '\'' +
                ", cls_id='" + cls_id + '\'' +
                ", cls_name='" + cls_name + '\'' +
                ", stu_not_att_num=" + stu_not_att_num +
                ", stu_att_num=" + stu_att_num +
                ", stu_num=" + stu_num +
                '}';
    }

    /**************** 序列化实现 ****************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the int type, the show byte, four strings and then three ints. The Parcel
        // constructor must read the same sequence.
        dest.writeInt(this.type);

        // The flag is written as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);

        dest.writeString(this.gra_id);
        dest.writeString(this.gra_name);

        dest.writeString(this.cls_id);
        dest.writeString(this.cls_name);

        dest.writeInt(this.stu_not_att_num);
        dest.writeInt(this.stu_att_num);
        dest.writeInt(this.stu_num);
    }

    protected NewClassListBean(Parcel in) {
        this.type = in.readInt();

        // Any nonzero byte reads back as true. So the 1 written for true restores true, and 0
        // restores false.
        this.isShow = in.readByte() != 0;

        this.gra_id = in.readString();
        this.gra_name = in.readString();

        this.cls_id = in.readString();
        this.cls_name = in.readString();

        this.stu_not_att_num = in.readInt();
        this.stu_att_num = in.readInt();
        this.stu_num = in.readInt();
    }

    public static final Creator<NewClassListBean> CREATOR = new Creator<NewClassListBean>() {
        @Override
        public NewClassListBean createFromParcel(Parcel source) {
            // Rebuilds an instance through the protected Parcel constructor.
            return new NewClassListBean(source);
        }

        @Override
        public NewClassListBean[] newArray(int size) {
            return new NewClassListBean[size];
        }
    };
}
