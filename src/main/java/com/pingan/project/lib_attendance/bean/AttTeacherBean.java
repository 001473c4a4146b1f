/*
 * Plain model for one teacher's attendance: identity and avatar fields plus att_list, which holds
 * the individual attendance records. Each record has an image URL, a time, a temperature, an image
 * count and a record id. Every value is a string, numbers included, so a temperature such as
 * "27.3" from the sample must be parsed before any comparison. The class is not Parcelable, so it
 * cannot be put into an Intent as it is.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.List;

/**
 * 教师考勤
 */

public class AttTeacherBean {

    /**
     * tea_id : xxx
     * tea_name : xxx
     * tea_avatar :
     * desc :
     * att_list : [{"att_img_url":"xxx","temperature":"27.3","desc":"","img_num":"1","att_time":"xxx","tea_att_id":"xxx"}]
     */

    private String tea_id;
    private String tea_name;
    private String tea_avatar;
    private String desc;
    /**
     * Nothing initialises this field, so it stays null until setAtt_list runs or a parser fills
     * it; check for null before iterating.
     */
    private List<AttListBean> att_list;

    public List<AttListBean> getAtt_list() {
        return att_list;
    }

    public String getDesc() {
        return desc;
    }

    public String getTea_avatar() {
        return tea_avatar;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public void setAtt_list(List<AttListBean> att_list) {
        this.att_list = att_list;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTea_avatar(String tea_avatar) {
        this.tea_avatar = tea_avatar;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    /**
     * One record in att_list. img_num and temperature are numeric values kept as text, "1" and
     * "27.3" in the sample.
     */
    public static class AttListBean {
        /**
         * att_img_url : xxx
         * temperature : 27.3
         * desc :
         * img_num : 1
         * att_time : xxx
         * tea_att_id : xxx
         */

        private String att_img_url;
        private String temperature;
        private String desc;
        private String img_num;
        private String att_time;
        private String tea_att_id;

        public String getAtt_img_url() {
            return att_img_url;
        }

        public String getAtt_time() {
            return att_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg_num() {
            return img_num;
        }

        public String getTea_att_id() {
            return tea_att_id;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setAtt_img_url(String att_img_url) {
            this.att_img_url = att_img_url;
        }

        public void setAtt_time(String att_time) {
            this.att_time = att_time;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg_num(String img_num) {
            this.img_num = img_num;
        }

        public void setTea_att_id(String tea_att_id) {
            this.tea_att_id = tea_att_id;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }
    }
}
