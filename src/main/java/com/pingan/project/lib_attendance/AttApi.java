/*
 * Constants holding relative server paths in controller/action form, the same form as the action
 * strings the answer screen passes to its presenter. Callers pick one and hand it to the
 * networking layer. The class holds no state.
 */
package com.pingan.project.lib_attendance;

/**
 * 考勤服务
 */

public class AttApi {
    /**
     * 查看考勤信息
     */
    /*班级组列表 */
    public static final String GET_CLASS_LIST = "Pajx/get_att_gra_group_list";
    /*班级内班级组列表 */
    public static final String GET_CLASS_DETAIL_LIST = "Pajx/get_att_cls_group_list";
    /*宿舍组列表 */
    public static final String GET_DORM_LIST = "Pajx/get_att_dorm_group_list";

    /**
     * These paths and the ones that follow carry no label. The string values are the exact server
     * action names and must not be altered.
     */
    public static final String GET_GRADE_KAOQIN = "Pajx/get_stuatt_cls_group_list";
    public static final String GET_ALL_KAOQIN = "Pajx/get_stuatt_scl_group_list";
    public static final String GET_DETAIL_KAOQIN = "Pajx/get_att_stu_group_list";

    public static final String GET_TEA_DETAIL_KAOQIN = "Pajx/get_teaatt_tea_group_list";

    /*出入勤设备列表 */
    public static final String GET_ATT_MACHINE_GROUP_LIST = "Pajx/get_att_equipment_group_list";
    public static final String GET_ATT_MACHINE_LIST = "Pajx/get_att_scl_equipment_list";

    /*全校教师考勤 */
    public static final String GET_SCL_TEA_ATT = "TeaAtt/get_att_scl_group_list";

    /**
     * This path shares the TeaAtt controller with GET_SCL_TEA_ATT, while the next one is under
     * Pajx.
     */
    public static final String GET_TEA_ATT_INFO = "TeaAtt/get_att_tea_group_list";
    public static final String GET_ALL_TEA_KAOQIN = "Pajx/get_teaatt_scl_group_list";

    public static final String GET_ATT_ENTRANCE_TYPE = "Pajx/get_att_entrance_type";
    public static final String ATT_PHOTO = "Pajx/get_att_pic";

    /**
     * 校车模块
     */
    /**
     * 获取学校所有的校车
     */
    public static final String GET_SCHOOL_BUS = "Bus/get_bus";
    /**
     * 获取校车对应司机信息
     */
    public static final String SCHOOL_BUS_DRIVER = "Bus/get_driver";

    /**
     * 获取司机对应校车考勤信息
     */
    public static final String ATT_BUS_DRIVER = "Bus/get_driver_att";
    /**
     * 获取对应的地址
     */
    public static final String GET_LOCATION = "Bus/get_real_address";
    /**
     * 获取定位轨迹信息
     */
    public static final String GET_TRACK = "Bus/get_playback_address";

}
