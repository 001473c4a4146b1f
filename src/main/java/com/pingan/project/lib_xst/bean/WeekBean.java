/*
 * Pairs a week label with a selection flag. The flag starts false and changes only through
 * setCheck.
 */
package com.pingan.project.lib_xst.bean;

public class WeekBean {
    /**
     * 周
     */
    private String week;

    /**
     * 是否选中
     */
    private boolean isCheck;

    public WeekBean(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
