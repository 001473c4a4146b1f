/*
 * Carries one row of the letter contact picker: a head, a group or a teacher, told apart by
 * view_type, which LetterGroupChildAdapter reads to choose the row kind. Groups can nest through
 * the child and departMemberBean lists, and isChecked holds the selection state that the adapter
 * reads for head and group rows. equals and hashCode rest only on tea_id and group_id, so
 * hash-based collections and list lookups treat two beans with the same ids as one. It is
 * Parcelable: writeToParcel writes the scalar fields in a fixed order that the Parcel constructor
 * reads back, and the two lists are not carried.
 */
package com.pingan.project.lib_notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class LetterContactBean implements Parcelable {

    /**
     * tea_id is the field that the adapters' checked-list lookups compare.
     */
    private String tea_id;
    private String tea_name;
    private String biz_status_flag;
    private String numrow;

    private String group_id;                    //组织ID
    private String group_pid;                   //父层id
    private String group_name;                  //组织名称
    private String member_count;                //组织人数
    private String group_level;                 //组织等级
    /**
     * Nested contacts. Neither list is written to the parcel, so a bean rebuilt from a Parcel has
     * both lists null.
     */
    private List<LetterContactBean> departMemberBean;
    private List<LetterContactBean> child;

    /**
     * In LetterGroupChildAdapter, 0, 1 and 2 select head, group and contact rows, and any other
     * value is drawn as a head row.
     */
    private int view_type;                      //主布局展示类型
    /**
     * The adapter treats only 1 as "show viewLine unless this is the last row"; every other value
     * shows line.
     */
    private int is_show_line;                   //行分隔线
    private boolean contact_head;               //是否显示头部
    private boolean isChecked;                  //是否选中


    /**
     * Builds a head or group row with only a type and a name; both ids stay null, so two such
     * beans are equal whatever their names.
     */
    public LetterContactBean(int view_type, String group_name) {
        this.view_type = view_type;
        this.group_name = group_name;
    }

    /**
     * 自定义显示数据 老师
     **/
    public LetterContactBean(int view_type, String tea_name, String tea_id,
                             String group_id) {
        // A teacher row keeps its group_id, so the same teacher listed under two groups gives two
        // beans that are not equal.
        this.view_type = view_type;
        this.tea_name = tea_name;
        this.tea_id = tea_id;
        this.group_id = group_id;
    }

    /**
     * The parameter order is name then id, the reverse of the field order. view_type stays 0,
     * which the adapter draws as a head row.
     */
    public LetterContactBean(String group_name, String group_id) {
        this.group_id = group_id;
        this.group_name = group_name;
    }

    /**
     * Two beans are equal when both tea_id and group_id match, with null matching null; names,
     * type and checked state are ignored. Example: a bean with tea_id "7" and group_id "a" equals
     * another with the same ids and a different tea_name. The exact class check means an instance
     * of a subclass never equals a plain LetterContactBean.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LetterContactBean.class != obj.getClass()) {
            return false;
        }

        LetterContactBean other = (LetterContactBean) obj;
        return Objects.equals(tea_id, other.tea_id) && Objects.equals(group_id, other.group_id);
    }

    public String getBiz_status_flag() {
        return biz_status_flag;
    }

    public List<LetterContactBean> getChild() {
        return child;
    }

    public List<LetterContactBean> getDepartMemberBean() {
        return departMemberBean;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_level() {
        return group_level;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_pid() {
        return group_pid;
    }

    public int getIs_show_line() {
        return is_show_line;
    }

    public String getMember_count() {
        return member_count;
    }

    public String getNumrow() {
        return numrow;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public int getView_type() {
        return view_type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so beans that are equal always get the
        // same hash.
        return Objects.hash(tea_id, group_id);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isContact_head() {
        return contact_head;
    }

    public void setBiz_status_flag(String biz_status_flag) {
        this.biz_status_flag = biz_status_flag;
    }

    /**
     * Mutable selection flag; the adapter reads it for head and group rows only.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChild(List<LetterContactBean> child) {
        this.child = child;
    }

    public void setContact_head(boolean contact_head) {
        this.contact_head = contact_head;
    }

    public void setDepartMemberBean(List<LetterContactBean> departMemberBean) {
        this.departMemberBean = departMemberBean;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_level(String group_level) {
        this.group_level = group_level;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_pid(String group_pid) {
        this.group_pid = group_pid;
    }

    public void setIs_show_line(int is_show_line) {
        this.is_show_line = is_show_line;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public void setNumrow(String numrow) {
        this.numrow = numrow;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    /**
     * Prints the child lists through their own toString, so a deep tree gives a long string.
     * biz_status_flag, numrow, member_count and the view and selection fields are left out.
     */
    @Override
    public String toString() {
        return "LetterContactBean{" +
                "tea_id='" + tea_id + '\'' +
                ", tea_name='" + tea_name + '\'' +
                ", group_id='" + group_id + '\'' +
                ", group_pid='" + group_pid + '\'' +
                ", group_name='" + group_name + '\'' +
                ", group_level='" + group_level + '\'' +
                ", departMemberBean=" + departMemberBean +
                ", child=" + child +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay in step with the Parcel constructor; a new field has to be
        // added at the same place in both. Null strings pass through writeString and come back as
        // null.
        dest.writeString(this.tea_id);
        dest.writeString(this.tea_name);
        dest.writeString(this.biz_status_flag);
        dest.writeString(this.numrow);
        dest.writeString(this.group_id);
        dest.writeString(this.group_pid);
        dest.writeString(this.group_name);
        dest.writeString(this.member_count);
        dest.writeString(this.group_level);
        dest.writeInt(this.view_type);
        dest.writeInt(this.is_show_line);
        // Each boolean is written as one byte, 1 or 0, and is read back by comparing with 0.
        dest.writeByte(this.contact_head ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; both lists stay null.
     */
    protected LetterContactBean(Parcel in) {
        this.tea_id = in.readString();
        this.tea_name = in.readString();
        this.biz_status_flag = in.readString();
        this.numrow = in.readString();
        this.group_id = in.readString();
        this.group_pid = in.readString();
        this.group_name = in.readString();
        this.member_count = in.readString();
        this.group_level = in.readString();
        this.view_type = in.readInt();
        this.is_show_line = in.readInt();
        this.contact_head = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR so that beans and arrays of beans can be rebuilt
     * from a Parcel.
     */
    public static final Creator<LetterContactBean> CREATOR = new Creator<LetterContactBean>() {
        @Override
        public LetterContactBean createFromParcel(Parcel source) {
            return new LetterContactBean(source);
        }

        @Override
        public LetterContactBean[] newArray(int size) {
            return new LetterContactBean[size];
        }
    };
}
