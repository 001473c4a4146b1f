package com.pingan.project.lib_circle.bean;

/**
 * One report reason of Report/get_report_type_list: the value sent as report_type and the text
 * shown. Value "0" is "other".
 */
public class ReportBean {

    private String value;
    private String show;

    public String getValue() {
        return value;
    }

    public String getShow() {
        return show;
    }
}
