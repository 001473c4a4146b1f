/*
 * Plain data holder for one teacher record: seven string fields with getters, and setters for all
 * of them except the picture and the manager flag, so in the shown code those two can only be
 * read. Nothing is checked or converted, so a sex or flag value outside the documented codes
 * passes through as given.
 */
package com.pingan.project.pajx.teacher.bean;

/**
 * 教师 bean (TeaManager/get_teacher_list, TeaManager/get_teacher_detail). tea_sex is "0" unknown,
 * "1" male, "2" female; manager_flag "0".."3"; sort_letters is set by the list screen from the
 * name's pinyin ("A".."Z" or "#").
 */
public class TeacherBean {

    private String tea_id;
    private String tea_name;
    private String tea_phone;
    private String tea_sex;
    private String tea_pic;
    private String manager_flag;
    /**
     * Derived on the client rather than taken from the teacher data, and null until the list
     * screen sets it, so sorting or grouping by it must run after that.
     */
    private String sort_letters;

    public String getTea_id() {
        return tea_id;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public String getTea_phone() {
        return tea_phone;
    }

    public void setTea_phone(String tea_phone) {
        this.tea_phone = tea_phone;
    }

    public String getTea_sex() {
        return tea_sex;
    }

    public void setTea_sex(String tea_sex) {
        this.tea_sex = tea_sex;
    }

    public String getTea_pic() {
        return tea_pic;
    }

    public String getManager_flag() {
        return manager_flag;
    }

    public String getSort_letters() {
        return sort_letters;
    }

    public void setSort_letters(String sort_letters) {
        this.sort_letters = sort_letters;
    }
}
