/*
 * Holds shared app-wide constants: preference keys, intent extra keys, error codes and messages,
 * and fixed strings. All fields except PREFERENCES_FIRST_VISIT_GUIDE are compile-time constants
 * that callers inline, so reading them does not initialise this class. Reading
 * PREFERENCES_FIRST_VISIT_GUIDE does initialise it, because its value is computed at class
 * initialisation.
 */
package com.pingan.project.lib_comm;

import com.pingan.project.lib_comm.utils.AppUtils;
import com.pingan.project.lib_comm.utils.Utils;

public class AppConstant {

    public static final String PHONE = "4000000000";// 客服电话
    public static final String SCHOOL_CODE = "SCHOOL_CODE";// 班级 - 跳转作业 通过当前班级选的
    public static final String PREFERENCES_MAIN_INVITE = "PREFERENCES_INVITE";// 当前选择的班级是否 邀请加入 的
    public static final String MINE_CLASS = "MINE_CLASS";//主页的班级选择
    public static final String PREFERENCES_CID = "PREFERENCES_CID";//主页的班级选择
    public static final String PREFERENCES_IS_SAVE = "PREFERENCES_IS_SAVE";
    public static final String PREFERENCES_IS_PUSH = "PREFERENCES_IS_PUSH";
    public static final String PREFERENCES_SHOW_PUSH_VOICE = "PREFERENCES_SHOW_PUSH_VOICE";
    public static final String PREFERENCES_MAIN_USER = "PREFERENCES_MAIN_USER";
    public static final String PREFERENCES_PHONE = "PREFERENCES_PHONE";
    public static final String PREFERENCES_MAIN_USER_ROLE = "PREFERENCES_MAIN_USER_ROLE";
    public static final String PREFERENCES_FIRST_FLOAT_GUIDE = "PREFERENCES_FIRST_FLOAT_GUIDE";
    /**
     * Computed once per process from AppUtils.getVerName(Utils.getContext()), so the key changes
     * with the version name and a flag stored under an earlier version's key is not found.
     * Utils.getContext() has to be usable before this class is first initialised.
     */
    public static final String PREFERENCES_FIRST_VISIT_GUIDE = AppUtils.getVerName(Utils.getContext()) + "PREFERENCES_FIRST_VISIT_GUIDE";
    public static final String PREFERENCES_UNKNOWN_CIRCLE = "PREFERENCES_UNKNOWN_CIRCLE";
    public static final String PREFERENCES_UNKNOWN_QUESTION = "PREFERENCES_UNKNOWN_QUESTION";
    public static final String STUDENT_LEAVE = "STUDENT_LEAVE";
    public static final String PREFERENCES_SCORE_SHOW = "PREFERENCES_SCORE";
    public static final String PREFERENCES_VERSION = "PREFERENCES_VERSION";
    public static final String INTENT_WEB_URL = "URL";
    public static final String INTENT_WEB_TYPE = "TYPE";
    public static final String INTENT_WEB_TITLE = "TITLE";
    public static final String INTENT_WEB_IMG = "IMG";
    public static final String INTENT_WEB_DESC = "DESC";
    public static final String PREFERENCES_APP_FUNCTION ="AppFunctionList"; // 存储 本地所有 app 功能的 key

    // 作业发布时 班级list 与 跳转 的 key
    public static final String HOMEWORK ="HOMEWORK";
    public static final String PHOTO_GATHER ="PHOTO_GATHER";
    public static final String SCORE ="SCORE";
    public static final String FAMILY_PHONE ="FAMILY_PHONE";


    /**
     * Chinese message text meaning "data parsing error".
     */
    public static final String MSG_ERROR_DATA_PARSE = "数据解析异常";
    public static final int ERROR_NETWORK_DISABLE = -11;
    public static final int ERROR_NETWORK = 101;

    /**
     * Base address ending in a slash, so relative file keys can be appended directly.
     */
    public static final String ATT_QI_NIU_DNS = "http://images.school.example:14869/";


}
