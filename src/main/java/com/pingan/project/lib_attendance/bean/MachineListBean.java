/*
 * Holds a single device number string, for one entry in a device list.
 */
package com.pingan.project.lib_attendance.bean;

public class MachineListBean {

    private String equ_no;

    public String getEqu_no() {
        return equ_no;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }
}
