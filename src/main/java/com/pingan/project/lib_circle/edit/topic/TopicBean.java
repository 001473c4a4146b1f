/*
 * Holds one tag name from a server list; the field is named after the JSON key tag_name.
 */
package com.pingan.project.lib_circle.edit.topic;

/**
 * One recommended tag of Weibo/get_recd_tag_list: {"tag_name": …}.
 */
public class TopicBean {

    private String tag_name;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
