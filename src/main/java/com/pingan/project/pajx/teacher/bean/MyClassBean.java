/*
 * Holds one student's record: identity, sex, grade and class names, int flag and count pairs, two
 * string photo flags, plus sortLetters and a selection flag. EventLeaveMessage carries this object
 * by reference, so a change made through any setter is seen by every holder of that reference. The
 * accessors pass values through without checks.
 */
package com.pingan.project.pajx.teacher.bean;

public class MyClassBean {

    /**
     * app_flag, card_flag and open_flag are ints that read 0 when unset, while take_photo_flag and
     * upload_photo_flag are strings that read null.
     */
    private int app_flag;
    /**
     * Each _num int sits beside a _flag int with the same prefix, but nothing here keeps the two
     * consistent, and either can be set alone.
     */
    private int app_num;
    private int card_flag;
    private int card_num;
    private String cls_name;
    private String cls_show_name;
    private String gra_name;
    private String gra_show_name;
    private int open_flag;
    private int open_num;
    private String stu_id;
    private String stu_name;
    private String stu_no;
    private String stu_sex;
    /**
     * A String, unlike the int flags above, so checks on it compare text, and it is null if never
     * set.
     */
    private String take_photo_flag;
    private String upload_photo_flag;
    /**
     * Set only from outside this class. It is never derived from stu_name here, so it stays null
     * until setSortLetters is called.
     */
    private String sortLetters;
    /**
     * The field is named isSelect, but its accessors are isSelect() and setSelect(boolean). It
     * starts as false.
     */
    private boolean isSelect;

    public int getApp_flag() {
        return app_flag;
    }

    public int getApp_num() {
        return app_num;
    }

    public int getCard_flag() {
        return card_flag;
    }

    public int getCard_num() {
        return card_num;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public String getGra_name() {
        return gra_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public int getOpen_flag() {
        return open_flag;
    }

    public int getOpen_num() {
        return open_num;
    }

    public String getSortLetters() {
        return sortLetters;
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

    public String getStu_sex() {
        return stu_sex;
    }

    public String getTake_photo_flag() {
        return take_photo_flag;
    }

    public String getUpload_photo_flag() {
        return upload_photo_flag;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setApp_flag(int app_flag) {
        this.app_flag = app_flag;
    }

    public void setApp_num(int app_num) {
        this.app_num = app_num;
    }

    public void setCard_flag(int card_flag) {
        this.card_flag = card_flag;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }

    public void setOpen_flag(int open_flag) {
        this.open_flag = open_flag;
    }

    public void setOpen_num(int open_num) {
        this.open_num = open_num;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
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

    public void setStu_sex(String stu_sex) {
        this.stu_sex = stu_sex;
    }

    public void setTake_photo_flag(String take_photo_flag) {
        this.take_photo_flag = take_photo_flag;
    }

    public void setUpload_photo_flag(String upload_photo_flag) {
        this.upload_photo_flag = upload_photo_flag;
    }
}
