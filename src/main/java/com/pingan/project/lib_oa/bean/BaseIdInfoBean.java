/*
 * Keeps a grade ID, a class ID, a manager flag and a subject as public string fields that callers
 * assign directly.
 */
package com.pingan.project.lib_oa.bean;

public class BaseIdInfoBean {
    public String gra_id; // 年级ID
    public String cls_id; // 班级ID
    public String is_manager; //是否是管理员
    public String subject; // 老师的学科

    public BaseIdInfoBean() {

    }


}
