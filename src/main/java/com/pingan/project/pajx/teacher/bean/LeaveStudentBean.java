/*
 * Holds one page of leave rows: a list of ListBean entries and a has_next flag saying whether more
 * follow. A caller reads the list and checks isHas_next to decide whether to ask for another page.
 * This class only stores both values and does no paging itself.
 */
package com.pingan.project.pajx.teacher.bean;

import java.util.List;

public class LeaveStudentBean {

    /**
     * Defaults to false, so a page whose flag was never set looks like the last page.
     */
    private boolean has_next;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    /**
     * Stores the given list as is. Passing null makes getList return null, which callers must
     * handle before iterating.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One leave row. It repeats most LeaveInfoBean fields but adds leave_id and lacks auth_code,
     * cls_id, create_oper_id, next_auditor, scl_name and the relation list, so audit detail cannot
     * be read from a row.
     */
    public static class ListBean {

        /**
         * Declared as Object while every other time field here is a String, so getBack_time can
         * return null or any stored type. Callers must check the type before treating it as text.
         */
        private Object back_time;
        private String begin_time;
        private String cls_name;
        private String cls_show_name;
        private String create_time;
        private String end_time;
        private String gra_name;
        private String gra_show_name;
        /**
         * The one field in ListBean with no counterpart in LeaveInfoBean.
         */
        private String leave_id;
        private String leave_reason;
        private String leave_status;
        private String leave_time;
        private String leave_type;
        private String numrow;
        private String stu_name;
        private String stu_no;
        private String stu_pic;

        public Object getBack_time() {
            return back_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getCls_name() {
            return cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getGra_show_name() {
            return gra_show_name;
        }

        public String getLeave_id() {
            return leave_id;
        }

        public String getLeave_reason() {
            return leave_reason;
        }

        public String getLeave_status() {
            return leave_status;
        }

        public String getLeave_time() {
            return leave_time;
        }

        public String getLeave_type() {
            return leave_type;
        }

        public String getNumrow() {
            return numrow;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_no() {
            return stu_no;
        }

        public String getStu_pic() {
            return stu_pic;
        }

        /**
         * Accepts any object, so a String, a number or null can be stored, and nothing checks the
         * type on the way in.
         */
        public void setBack_time(Object back_time) {
            this.back_time = back_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setGra_name(String gra_name) {
            this.gra_name = gra_name;
        }

        public void setGra_show_name(String gra_show_name) {
            this.gra_show_name = gra_show_name;
        }

        public void setLeave_id(String leave_id) {
            this.leave_id = leave_id;
        }

        public void setLeave_reason(String leave_reason) {
            this.leave_reason = leave_reason;
        }

        public void setLeave_status(String leave_status) {
            this.leave_status = leave_status;
        }

        public void setLeave_time(String leave_time) {
            this.leave_time = leave_time;
        }

        public void setLeave_type(String leave_type) {
            this.leave_type = leave_type;
        }

        public void setNumrow(String numrow) {
            this.numrow = numrow;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_no(String stu_no) {
            this.stu_no = stu_no;
        }

        public void setStu_pic(String stu_pic) {
            this.stu_pic = stu_pic;
        }
    }
}
