/*
 * Holds one selectable entry for the picker: grade, class and student ids, a display name, a type
 * code, and two UI flags for checked and expanded. It can be passed between Android components as
 * a Parcelable. The public constructor fills the ids, name, type and upPos; gra_name stays null
 * and isChecked and isOpen stay false until their setters run. writeToParcel and the Parcel
 * constructor share one field order, and CREATOR links them for the framework.
 */
package com.pingan.project.lib_notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectModelBean implements Parcelable {
    private int upPos;
    private String gradeId;//年级id
    private String clsId;//班级id
    private String studentId;//学生id
    private String name;
    private String gra_name;
    /**
     * Defaults to false, because the public constructor does not set it.
     */
    private boolean isChecked;
    private int type;
    private boolean isOpen;//是否展开

    public SelectModelBean(int upPos, String gradeId, String clsId, String studentId, String name, int type) {
        this.upPos = upPos;
        this.gradeId = gradeId;
        this.clsId = clsId;
        this.studentId = studentId;
        this.name = name;
        this.type = type;
    }

    public String getClsId() {
        return clsId;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getName() {
        return name;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getType() {
        return type;
    }

    public int getUpPos() {
        return upPos;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClsId(String clsId) {
        this.clsId = clsId;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpPos(int upPos) {
        this.upPos = upPos;
    }




    /**
     * Writes the fields in a fixed order that the Parcel constructor must read back in exactly the
     * same order. Adding, removing or reordering a field here needs the same change there, or
     * every later value lands in the wrong field. Each boolean is sent as one byte, 1 for true and
     * 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.upPos);
        dest.writeString(this.gradeId);
        dest.writeString(this.clsId);
        dest.writeString(this.studentId);
        dest.writeString(this.name);
        dest.writeString(this.gra_name);
        dest.writeInt(this.type);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading in writeToParcel's order. Any nonzero byte is read as true.
     */
    protected SelectModelBean(Parcel in) {
        this.upPos = in.readInt();
        this.gradeId = in.readString();
        this.clsId = in.readString();
        this.studentId = in.readString();
        this.name = in.readString();
        this.gra_name = in.readString();
        this.type = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.isOpen = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints, strings and bytes are written, with no file descriptors.
        return 0;
    }

    /**
     * The framework uses this to unparcel instances. newArray returns an array of the given size
     * filled with nulls.
     */
    public static final Creator<SelectModelBean> CREATOR = new Creator<SelectModelBean>() {
        @Override
        public SelectModelBean createFromParcel(Parcel source) {
            return new SelectModelBean(source);
        }

        @Override
        public SelectModelBean[] newArray(int size) {
            return new SelectModelBean[size];
        }
    };
}
