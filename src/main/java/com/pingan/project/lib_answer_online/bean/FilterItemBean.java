package com.pingan.project.lib_answer_online.bean;

/**
 * One choice of a filter group from QaOnline/get_class_list: the key is sent as the filter value,
 * the value is the label shown. A fresh bean (no choice made) has neither.
 */
public class FilterItemBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
