/*
 * Holds the single boolean base_info_status from a phone check result.
 */
package com.pingan.project.lib_login.bean;

public class CheckPhoneBean {

    private boolean base_info_status;

    public boolean isBase_info_status() {
        return base_info_status;
    }

    public void setBase_info_status(boolean base_info_status) {
        this.base_info_status = base_info_status;
    }

}
