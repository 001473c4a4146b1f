/*
 * Groups a user's profile into three parts: one BaseInfoBean, a list of EduInfoBean entries and a
 * list of GroupInfoBean entries. Each nested class is a static holder of string fields with
 * getters and setters, so it can be created without an outer instance. No part is Parcelable or
 * Serializable. Nothing here checks that the lists are non-null or links entries across them.
 */
package com.pingan.project.lib_oa.bean;

import java.util.List;

public class OaUserInfoBean {

    /**
     * Null until it is set, so callers reading base info must handle a missing value.
     */
    private BaseInfoBean base_info;
    /**
     * Lists are stored and returned by reference, so a change made through a getter's result shows
     * up in this object.
     */
    private List<EduInfoBean> edu_info;
    private List<GroupInfoBean> group_info;

    public BaseInfoBean getBase_info() {
        return base_info;
    }

    public List<EduInfoBean> getEdu_info() {
        return edu_info;
    }

    public List<GroupInfoBean> getGroup_info() {
        return group_info;
    }

    public void setBase_info(BaseInfoBean base_info) {
        this.base_info = base_info;
    }

    public void setEdu_info(List<EduInfoBean> edu_info) {
        this.edu_info = edu_info;
    }

    public void setGroup_info(List<GroupInfoBean> group_info) {
        this.group_info = group_info;
    }

    /**
     * The single-record part of the profile. Every field is a string, including is_manager, so its
     * meaning is left to callers.
     */
    public static class BaseInfoBean {

        private String tea_name;
        private String tea_sex;
        private String tea_phone;
        /**
         * EduInfoBean has its own is_manager field; the two values are separate and nothing here
         * keeps them in step.
         */
        private String is_manager;
        private String pajx_user_id;

        public String getIs_manager() {
            return is_manager;
        }

        public String getPajx_user_id() {
            return pajx_user_id;
        }

        public String getTea_name() {
            return tea_name;
        }

        public String getTea_phone() {
            return tea_phone;
        }

        public String getTea_sex() {
            return tea_sex;
        }

        public void setIs_manager(String is_manager) {
            this.is_manager = is_manager;
        }

        public void setPajx_user_id(String pajx_user_id) {
            this.pajx_user_id = pajx_user_id;
        }

        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }

        public void setTea_phone(String tea_phone) {
            this.tea_phone = tea_phone;
        }

        public void setTea_sex(String tea_sex) {
            this.tea_sex = tea_sex;
        }
    }

    /**
     * One element of edu_info. tjr_id is stored as given and is the only id field in this class.
     */
    public static class EduInfoBean {

        private String cls_name;
        private String role_name;
        private String gra_name;
        private String subject;
        private String tjr_id;
        private String is_manager;

        public String getCls_name() {
            return cls_name;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getSubject() {
            return subject;
        }

        public String getTjr_id() {
            return tjr_id;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public void setGra_name(String gra_name) {
            this.gra_name = gra_name;
        }

        public void setIs_manager(String is_manager) {
            this.is_manager = is_manager;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTjr_id(String tjr_id) {
            this.tjr_id = tjr_id;
        }
    }

    /**
     * One element of group_info. relation_id is kept alongside group_id and group_name, and
     * nothing here checks it against any other class.
     */
    public static class GroupInfoBean {

        private String group_id;
        private String group_name;
        private String relation_id;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }
    }
}
