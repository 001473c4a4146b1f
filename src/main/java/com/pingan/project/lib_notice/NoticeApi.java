/*
 * Holds relative request path strings for the notice features. Each is written as a controller
 * segment, Notice, NoticeNew or Pajx, followed by an action name.
 */
package com.pingan.project.lib_notice;

public class NoticeApi {
    // 获取通知列表
    public static final String get_notice_list = "Notice/get_notice_list";
    //发信
    public static final String new_save_notice = "Notice/new_save_notice";

    //获取我发布列表
    public static final String get_my_notice_list = "Notice/get_my_notice_list";
    //删除通知
    public static final String del_notice = "Notice/del_notice";
    /**
     * These two use the Pajx segment rather than Notice.
     */
    public static final String get_scl_gra_list= "Pajx/get_scl_gra_list";
    public static final String get_cls_stu_list = "Pajx/get_cls_stu_list";
    public static final String search_scl_student_list = "Notice/search_scl_student_list";

    //模板列表
    public static final String GET_NOTICE_MODEL_LIST="Notice/template_fav_list";
    //收藏模板
    public static final String SAVE_NOTICE_MODEL="Notice/template_fav";

    public static final String DELETE_NOTICE_MODEL="Notice/template_del";

    //保存便签
    public static final String save_personal_notice = "Notice/save_personal_notice";
    //新版发信
    public static final String LETTER_PUBLISH = "NoticeNew/sendNotice";
    /**
     * These two share the NoticeNew segment with LETTER_PUBLISH, apart from the older Notice paths
     * above.
     */
    public static final String LETTER_TEACHER_GROUP = "NoticeNew/getContactGroup";
    public static final String LETTER_TEACHER_BEANS = "NoticeNew/getTeacherList";
}
