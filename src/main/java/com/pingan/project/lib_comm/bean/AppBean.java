/*
 * Carries app upgrade details for Android and iOS. For each platform it keeps a download URL, a
 * version string, a description and a force flag, stored and returned through plain getters and
 * setters that do no checking or conversion. Nothing here compares versions or decides on an
 * upgrade; callers read the fields and act.
 */
package com.pingan.project.lib_comm.bean;

public class AppBean {

    private String android_app_url;
    private String android_app_version;
    private String android_upgrade_desc;
    /**
     * An int, so it reads 0 when never set, whereas the iOS flag is a String that reads null. Code
     * handling both platforms needs a separate check for each.
     */
    private int    android_upgrade_force_flag;
    private String ios_app_url;
    private String ios_app_version;
    private String ios_upgrade_desc;
    /**
     * Stored as text, so any numeric meaning must be parsed by the caller.
     */
    private String ios_upgrade_force_flag;

    public String getAndroid_app_url() {
        return android_app_url;
    }

    public String getAndroid_app_version() {
        return android_app_version;
    }

    public String getAndroid_upgrade_desc() {
        return android_upgrade_desc;
    }

    public int getAndroid_upgrade_force_flag() {
        return android_upgrade_force_flag;
    }

    public String getIos_app_url() {
        return ios_app_url;
    }

    public String getIos_app_version() {
        return ios_app_version;
    }

    public String getIos_upgrade_desc() {
        return ios_upgrade_desc;
    }

    public String getIos_upgrade_force_flag() {
        return ios_upgrade_force_flag;
    }

    public void setAndroid_app_url(String android_app_url) {
        this.android_app_url = android_app_url;
    }

    public void setAndroid_app_version(String android_app_version) {
        this.android_app_version = android_app_version;
    }

    public void setAndroid_upgrade_desc(String android_upgrade_desc) {
        this.android_upgrade_desc = android_upgrade_desc;
    }

    public void setAndroid_upgrade_force_flag(int android_upgrade_force_flag) {
        this.android_upgrade_force_flag = android_upgrade_force_flag;
    }

    public void setIos_app_url(String ios_app_url) {
        this.ios_app_url = ios_app_url;
    }

    public void setIos_app_version(String ios_app_version) {
        this.ios_app_version = ios_app_version;
    }

    public void setIos_upgrade_desc(String ios_upgrade_desc) {
        this.ios_upgrade_desc = ios_upgrade_desc;
    }

    public void setIos_upgrade_force_flag(String ios_upgrade_force_flag) {
        this.ios_upgrade_force_flag = ios_upgrade_force_flag;
    }
}
