/*
 * Holds the full detail of one leave request: the student, school, grade and class, the leave
 * times, reason, type and status, next_auditor, and a list of RelationBean entries. Callers read
 * the top-level fields and walk getRelation for the entries. Every time value is a String, so no
 * date parsing or ordering happens in this class.
 */
package com.pingan.project.pajx.teacher.bean;

import java.util.List;

public class LeaveInfoBean {

    /**
     * The one int field in the bean. It reads 0 until setAuth_code runs, so a stored 0 cannot be
     * told apart from a value that was never set.
     */
    private int auth_code;
    private String back_time;
    private String begin_time;
    private String cls_id;
    private String cls_name;
    private String cls_show_name;
    private String create_oper_id;
    private String create_time;
    private String end_time;
    private String gra_name;
    private String gra_show_name;
    private String leave_reason;
    /**
     * A String, so any status check compares text exactly, including case and whitespace.
     */
    private String leave_status;
    private String leave_time;
    private String leave_type;
    private String next_auditor;
    /**
     * Kept as text here, as in RelationBean. Nothing in this bean converts it to a number.
     */
    private String numrow;
    private String scl_name;
    private String stu_name;
    private String stu_no;
    private String stu_pic;
    /**
     * Null until setRelation is called. Entries stay in the order the list was built, because this
     * class neither sorts nor validates them.
     */
    private List<RelationBean> relation;

    public int getAuth_code() {
        return auth_code;
    }

    public String getBack_time() {
        return back_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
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

    public String getNext_auditor() {
        return next_auditor;
    }

    public String getNumrow() {
        return numrow;
    }

    public String getScl_name() {
        return scl_name;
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
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setAuth_code(int auth_code) {
        this.auth_code = auth_code;
    }

    public void setBack_time(String back_time) {
        this.back_time = back_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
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

    public void setNext_auditor(String next_auditor) {
        this.next_auditor = next_auditor;
    }

    public void setNumrow(String numrow) {
        this.numrow = numrow;
    }

    public void setScl_name(String scl_name) {
        this.scl_name = scl_name;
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

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    /**
     * One entry of the relation list, holding tea_name, avatar_url, audit_oper_id, audit_status,
     * audit_remark, audit_index, numrow and two times. It is static, so it keeps no reference to
     * the LeaveInfoBean that lists it.
     */
    public static class RelationBean {

        private String audit_index;
        private String audit_oper_id;
        private String audit_remark;
        private String audit_status;
        private String audit_time;
        private String create_time;
        private String numrow;
        private String tea_name;
        private String avatar_url;

        /**
         * This is the only constructor, so RelationBean has no no-argument form and every creator
         * must pass these five values. The parameter order differs from the field order:
         * create_time comes second and audit_remark third, so a call must be written as (tea_name,
         * create_time, audit_remark, audit_status, avatar_url). audit_index, audit_oper_id,
         * audit_time and numrow stay null until their setters run.
         */
        public RelationBean(String tea_name, String create_time, String audit_remark, String audit_status, String avatar_url) {
            this.tea_name = tea_name;
            this.audit_remark = audit_remark;
            this.audit_status = audit_status;
            this.create_time = create_time;
            this.avatar_url = avatar_url;
        }

        public String getAudit_index() {
            return audit_index;
        }

        public String getAudit_oper_id() {
            return audit_oper_id;
        }

        public String getAudit_remark() {
            return audit_remark;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNumrow() {
            return numrow;
        }

        public String getTea_name() {
            return tea_name;
        }

        public void setAudit_index(String audit_index) {
            this.audit_index = audit_index;
        }

        public void setAudit_oper_id(String audit_oper_id) {
            this.audit_oper_id = audit_oper_id;
        }

        public void setAudit_remark(String audit_remark) {
            this.audit_remark = audit_remark;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setNumrow(String numrow) {
            this.numrow = numrow;
        }

        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }
    }
}
