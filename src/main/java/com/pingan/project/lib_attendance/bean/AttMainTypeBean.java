/*
 * Plain model, not Parcelable, for the attendance type menus: two lists of AttTypeBean sections,
 * each with a key, a title and a list of flag-and-name choices. The nesting mirrors the JSON
 * samples in the field comments, and the field names are spelled exactly like the keys in those
 * samples.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.List;

public class AttMainTypeBean {

    /**
     * key : att_entrance
     * title : 考勤模式
     * child_type_list : [{"type_flag":"1","type_name":"正常考勤模式"},{"type_flag":"2","type_name":"晚归考勤模式"},{"type_flag":"3","type_name":"抓拍模式"},{"type_flag":"4","type_name":"组务活动考勤"}]
     */

    private List<AttTypeBean> att_entrance;
    /**
     * key : att_type
     * title : 上课考勤
     * child_type_list : [{"type_flag":"1","type_name":"迟到/早退"},{"type_flag":"2","type_name":"今日出勤"},{"type_flag":"3","type_name":"晚自修考勤"},{"type_flag":"4","type_name":"其他考勤"}]
     */

    private List<AttTypeBean> att_type;

    public List<AttTypeBean> getAtt_entrance() {
        return att_entrance;
    }

    public List<AttTypeBean> getAtt_type() {
        return att_type;
    }

    public void setAtt_entrance(List<AttTypeBean> att_entrance) {
        this.att_entrance = att_entrance;
    }

    public void setAtt_type(List<AttTypeBean> att_type) {
        this.att_type = att_type;
    }

    /**
     * One section of choices. key tells which section it is, as with the sample values
     * att_entrance and att_type, and title holds its heading text from the samples.
     */
    public static class AttTypeBean {
        private String key;
        private String title;
        /**
         * type_flag : 1
         * type_name : 正常考勤模式
         */

        private List<ChildTypeListBean> child_type_list;

        public List<ChildTypeListBean> getChild_type_list() {
            return child_type_list;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setChild_type_list(List<ChildTypeListBean> child_type_list) {
            this.child_type_list = child_type_list;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A single choice: type_flag is a value kept as a string ("1" to "4" in the samples), and
         * type_name is its label.
         */
        public static class ChildTypeListBean {
            private String type_flag;
            private String type_name;

            /**
             * This is the only constructor and it takes both values, so code can also build choice
             * lists locally.
             */
            public ChildTypeListBean(String type_flag, String type_name) {
                this.type_flag = type_flag;
                this.type_name = type_name;
            }

            public String getType_flag() {
                return type_flag;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_flag(String type_flag) {
                this.type_flag = type_flag;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }
    }
}
