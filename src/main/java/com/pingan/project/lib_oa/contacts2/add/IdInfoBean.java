package com.pingan.project.lib_oa.contacts2.add;

import com.pingan.project.lib_oa.bean.BaseIdInfoBean;

/**
 * 老师身份信息实体类
 */
public class IdInfoBean extends BaseIdInfoBean {

    /**年级*/
    public String gra_name;
    /**班级*/
    public String cls_name;
}
