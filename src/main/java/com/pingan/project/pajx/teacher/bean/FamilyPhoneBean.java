/*
 * Holds one phone call entry: the number called, the call time, call_long and the student name,
 * all strings that default to null. Nothing here parses them, so a caller that sums or sorts by
 * call_long or call_time must convert the text first.
 */
package com.pingan.project.pajx.teacher.bean;

public class FamilyPhoneBean {

    private String call_long;
    private String call_phone;
    private String call_time;
    private String stu_name;

    public String getCall_long() {
        return call_long;
    }

    public String getCall_phone() {
        return call_phone;
    }

    public String getCall_time() {
        return call_time;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setCall_long(String call_long) {
        this.call_long = call_long;
    }

    public void setCall_phone(String call_phone) {
        this.call_phone = call_phone;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }
}
