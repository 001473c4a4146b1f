/*
 * Holds the server's base URLs and the endpoint path strings that request code passes as the URL,
 * for example Api.getSchoolList in the class picker. NET_BASE ends with a V4/ segment, and most
 * entries are two-part Controller/action paths such as Auth/login. Some values repeat under
 * different names: GET_CLASSMATE_LIST and CLASS_STUDENT_LIST both hold MyClass/get_classmate_list,
 * so editing one leaves the other unchanged. HTML_STAT_CAMERA, which has a leading slash, and
 * LEAVE_TYPE, a four-segment lowercase path, break that usual shape.
 */
package com.pingan.project.lib_comm.remote;

/**
 * Every field in an interface is implicitly public, static and final. These String literals are
 * compile-time constants, so they are inlined into the classes that read them.
 */
public interface Api {

    /**
     * *@MethodName 基准路径
     **/
    String NET_BASE = "https://app.service.example/app_api_v4/index.php/V4/";
    /**
     * Same host and script path as NET_BASE but without the trailing V4/ segment.
     */
    String HTML_BASE = "https://app.service.example/app_api_v4/index.php/";

    /**
     * *@MethodName 登录
     **/
    String LOGIN = "Auth/login";

    /**
     * *@MethodName 登录-登录-获取验证码
     **/
    String SEND_CODE = "Auth/send_auth_code";

    /**
     * *@MethodName  Auth/login_sms-登录-验证码登录
     **/
    String LOGIN_MESSAGE = "Auth/login_sms";

    /**
     * *@MethodName  Auth/save_client_id-登录-保存推送ID
     **/
    String SAVE_CLIENT_ID = "Auth/save_client_id";

    /**
     * *@MethodName  Auth/check_login-登录-检查登录
     **/
    String CHECK_LOGIN = "Auth/check_login";

    /**
     * *@MethodName  获取用户信息
     **/
    String GET_USER_INFO_LIST = "Auth/get_user_pajx_info_list";

    /**
     * *RSA公钥
     **/
    String GET_RSA_KEY = "Com/get_rsa_pubkey";

    /**
     * *@MethodName  全局-查询是不是手机用户
     **/
    String CHECK_PHONE = "Auth/reg_check_mobile";

    /**
     * *@MethodName  全局-查询账户状态
     **/
    String CHECK_REG_STATUS = "Auth/check_mobile_reg_state";

    /**
     * *@MethodName  全局-审核验证码
     **/
    String CHECK_CODE = "Auth/check_auth_code";

    /**
     * *@MethodName 教育机构-我的-意见反馈
     **/
    String PERSONAL_FEEDBACK = "Com/save_feedback";

    /**
     * *@MethodName 我的-修改头像
     **/
    String SAVE_AVATAR = "Auth/save_new_avatar";

    /**
     * *@MethodName 我的-系统里注册
     **/
    String REG = "Auth/reg_finish";

    /**
     * *@MethodName 我的-修改昵称
     **/
    String SAVE_NICKNAME = "Auth/save_new_nickname";

    /**
     * *@MethodName 我的-忘记密码
     **/
    String SAVE_NEW_PWD = "Auth/save_new_password";

    /**
     * *@MethodName 获取二维码
     **/
    String SCL_QRCODE = "MyClass/scl_qrcode";

    /**
     * *@MethodName 获取班级二维码
     **/
    String SCL_CLASS_QRCODE = "MyClass/scl_cls_qrcode";

    /**
     * *@MethodName 切换教育机构-获取所有教育机构
     **/
    String GET_SCHOOL_LIST = "Com/get_area_scl_list";

    /**
     * *@MethodName 切换教育机构-进入校园-获取班级列表&切换班级
     **/
    String getSchoolList = "Pajx/get_scl_cls_list";

    /**
     * *@MethodName 发布中央通知
     **/
    String save_notice = "Notice/save_notice";

    /**
     * *@MethodName 发布班级通知
     **/
    String new_save_notice = "Notice/new_save_notice";

    /**
     * *@MethodName 公告页-通知&二维码
     **/
    String get_scl_website = "School/get_scl_website";


    /**
     * *@MethodName 家长课堂-推荐列表
     **/
    String PARENT_CLASS = "PaClass/get_recd_class_list";

    /**
     * *@MethodName 家长课堂-列表
     **/
    String PARENT_CLASS_SUB_LIST = "PaClass/get_paclass_list";

    /**
     * *@MethodName 服务-选择学生
     **/
    String get_cls_stu_list = "Pajx/get_cls_stu_list";

    /**
     * *@MethodName 服务-选择老师
     **/
    String get_cls_tea_list = "Pajx/get_cls_tea_list";

    /**
     * *@MethodName 服务-相片采集-班级学生列表
     **/
    String GET_STUDENT_PHOTO_LIST = "CollectPhoto/get_cls_student";

    /**
     * *@MethodName 服务-老师管理-添加老师
     **/
    String TEACHER_MANAGER_ADD_TEACHER = "TeaManager/add_teacher";

    /**
     * *@MethodName 服务-老师管理-列表
     **/
    String TEACHER_MANAGER_TEACHERS = "TeaManager/get_teacher_list";

    /**
     * *@MethodName 服务-老师管理-删除教师
     **/
    String TEACHER_MANAGER_DELETE_TEACHER = "TeaManager/del_teacher";

    /**
     * *@MethodName 服务-老师管理-修改老师头像
     **/
    String TEACHER_MANAGER_UPDATE_TEACHER_PHOTO = "TeaManager/update_tea_pic";

    /**
     * *@MethodName 服务-老师管理-获取老师详情
     **/
    String TEACHER_MANAGER_TEACHER_INFO = "TeaManager/get_teacher_detail";

    /**
     * *@MethodName 服务-相片采集-查询采集信息
     **/
    String GET_PHOTO_STATUS = "CollectPhoto/get_upphoto_stuno";

    /**
     * *@MethodName 服务-相片采集-更新拍照状态
     **/
    String TAKE_PHOTO = "CollectPhoto/update_photo_take";

    /**
     * *@MethodName 摄像头-记录观看时长
     **/
    String RECORD_CAMERA_END_TIME = "Camera/set_look_duration";

    /**
     * *@MethodName 摄像头统计h5页面
     **/
    String HTML_STAT_CAMERA = "/Html/stat_camera";

    /**
     * *@MethodName 查询学生详情
     **/
    String GET_STUDENT_DETAIL = "MyClass/get_stu_detail";

    /**
     * *@MethodName 修改学生头像
     **/
    String CLASS_UPDATE_PHOTO = "MyClass/update_stu_pic";

    /**
     * *@MethodName 删除学生
     **/
    String CLASS_DELETE_STUDENT = "MyClass/del_stu";

    /**
     * *@MethodName 学生-保留学籍
     **/
    String MODIFY_STAY_FLAG = "MyClass/stay_flag";

    /**
     * *@MethodName  查询家长
     **/
    String GET_CONTACT_LIST = "Pajx/get_classmate_fam_list";

    /**
     * *@MethodName  添加家长
     **/
    String ADD_SINGLE_CONTACT = "MyClass/fam_save";

    /**
     * *@MethodName 查询班内学生
     **/
    String GET_CLASSMATE_LIST = "MyClass/get_classmate_list";

    /**
     * *@MethodName 新增学生
     **/
    String ADD_STUDENT = "MyClass/stu_save";

    /**
     * *@MethodName 家长-增加手机
     **/
    String ADD_PHONE = "MyClass/spb_save";

    /**
     * *@MethodName 家长-删除手机
     **/
    String DELETE_PHONE = "MyClass/spb_del";

    /**
     * *@MethodName 查询班内学生
     **/
    String CLASS_STUDENT_LIST = "MyClass/get_classmate_list";

    /**
     * *@MethodName 删除-家长
     **/
    String DELETE_CONTACT = "MyClass/fam_del";


    /*****************************作业*************************************/
    /**
     * *@MethodName 查询作业列表
     **/
    String GET_HOMEWORK_LIST = "Homework/get_homework_list";

    /**
     * *@MethodName 获取评论列表
     **/
    String GET_COMMENT_LIST = "Homework/get_homework_comment_list";

    /**
     * Same Homework controller as the neighbouring list and comment paths; only the action segment
     * differs.
     */
    String GET_LOOKED_LIST = "Homework/get_homework_looked_list";

    /**
     * *@MethodName 科目及年级列表
     **/
    String GET_SUBJECT_LIST = "Homework/get_homework_subject_list";

    /**
     * *@MethodName 确认作业
     **/
    String CONFIRM_HOMEWORK = "Homework/save_looked";

    /**
     * *@MethodName 作业-查询请假
     **/
    String CLASS_LEAVE_LIST = "StuLeave/getLeaveList";

    /**
     * *@MethodName 作业-保存评论
     **/
    String SAVE_COMMENT = "Homework/save_comment";

    /**
     * *@MethodName 作业-删除评论
     **/
    String DELETE_COMMENT = "Homework/del_comment";


    /**
     * *@MethodName 检查用户业务
     **/
    String CHECK_BIZ = "Pajx/check_user_biz";

    /**
     * *@MethodName 蓝牙测温考勤
     **/
    String BLE_TEMPERATURE_ATT = "Att/add_temp_att";

    /**
     * Points at the biz_open action of the MyClass controller, whatever the constant's name
     * suggests.
     */
    String SEND_MESSAGE_INVITE = "MyClass/biz_open";

    /**
     * *@MethodName 查询广播列表 -通信记录
     **/
    String GET_CLS_TEL_LIST = "TelBill/get_tel_bill_list";

    /**
     * *@MethodName 功能列表
     **/
    String GET_APP_FUNCTIONS = "Pajx/get_app_functions";

    /**
     * Weibo controller's save_comment. The homework path with the same action name is SAVE_COMMENT
     * on the Homework controller, so the two are not interchangeable.
     */
    String ADD_COMMENT = "Weibo/save_comment";

    /**
     * Although it sits among Weibo paths, this targets the Homework controller's save_homework
     * action.
     */
    String PUBLISH_SUBJECT = "Homework/save_homework";

    /**
     * One path serves both the adding and cancelling that the name mentions; the path itself does
     * not tell them apart.
     */
    String ADD_OR_CANCEL_PRAISE = "Weibo/support_weibo";

    String CIRCLE_LIST = "Weibo/get_weibo_list";

    String CIRCLE_RESPONSE = "Weibo/get_about_comment_list";

    String GET_DETAIL = "Weibo/get_weibo_content";

    String GET_HOMEWORK_DETAIL = "Homework/get_homework_detail";

    /**
     * Weibo comment list, separate from GET_COMMENT_LIST, which reads from the Homework
     * controller.
     */
    String GET_CIRCLE_COMMENT_LIST = "Weibo/get_comment_list";

    /**
     * Exam controller paths follow: the exam list, the subjects of an exam, then report cards per
     * student or per class.
     */
    String GET_EXAM_LIST = "Exam/get_exam_list";

    String GET_EXAM_SUBJECT_LIST = "Exam/get_exam_subject_list";

    /**
     * Per-student report card; GET_CLASS_SCORE_LIST on the next entry is the class-wide card on
     * the same controller.
     */
    String GET_STU_SCORE_LIST = "Exam/get_stu_report_card";

    String GET_CLASS_SCORE_LIST = "Exam/get_cls_report_card";

    String GET_FAQ_LIST = "Faq/get_faq_list";


    /**
     * Area list is on the Auth controller, while the school list GET_SCHOOL_LIST is on Com.
     */
    String GET_AREA_LIST = "Auth/get_area_list";

    String PUBLISH_CIRCLE = "Weibo/save_weibo_content";

    /**
     * Single-file upload on the CollectPhoto controller, alongside the other photo-collection
     * paths such as TAKE_PHOTO.
     */
    String UPLOAD_PHOTO = "CollectPhoto/file_upload_single";

    String GET_TOP_BANNER = "Com/get_top_banner";

    String TOP_LIST = "Weibo/get_recd_tag_list";

    String TOPIC_LIST = "Weibo/get_tag_weibo_list";

    /**
     * Profile data comes from Com, while the same user's posts come from GET_PERSON_CIRCLE on
     * Weibo, so the two are separate requests.
     */
    String GET_PERSON_INFO = "Com/get_someone_user_info";

    String GET_PERSON_CIRCLE = "Weibo/get_someone_weibo_list";

    /**
     * Listing and searching follows are both Weibo actions, but following itself, FOLLOW_USER, is
     * on Com.
     */
    String GET_MY_FOLLOW_LIST = "Weibo/get_my_follow_list";

    String SEARCH_MY_FOLLOW_LIST = "Weibo/search_my_follow_list";

    String FOLLOW_USER = "Com/follow_user";

    String save_share = "Com/save_share";

    String GET_VERSION = "Com/get_app_version";

    String TO_INVITE = "Com/save_invite";


    String GET_PERSON_MESSAGE_LIST = "Com/get_push_message_list";

    /****** 我的分数 ******/
    String GET_RECORD_LIST = "Com/get_my_pay_log_list";

    /**
     * Credit log on the Com controller, unrelated to the exam scores served by the Exam paths
     * above.
     */
    String GET_SCORE_LIST = "Com/get_user_credit_log_list";

    String GET_QINIU_TOKEN = "Com/get_qiniu_uploadToken";

    String PRAISE_LIST = "Weibo/get_my_support_weibo_list";

    /**
     * Weibo deletions, first a single comment and then a whole post; homework comment deletion is
     * DELETE_COMMENT on Homework.
     */
    String DELETE_CIRCLE_COMMENT = "Weibo/del_comment";

    String DELETE_CIRCLE_ITEM = "Weibo/del_weibo";

    /**
     * Report submission and the list of report types both use the Report controller.
     */
    String REPORT = "Report/report";

    String REPORT_TYPE = "Report/get_report_type_list";

    String SPLASH_AD = "Ad/get_ad";

    /****** 积分 ******/
    /**
     * *@MethodName 分配积分
     **/
    String DISTRIBUTE_SCORE = "Com/distribute_integral";

    String GET_LITTLE_RED_DOT = "Com/get_little_red_dot";

    /**
     * Sits on Com beside DISTRIBUTE_SCORE and GET_SCORE_ACCOUNT_LIST, the other integral actions.
     */
    String PULL_SCORE = "Com/pull_integral";

    String scoreShop = "Duiba/login";

    String welfair = "Com/coin_login";

    String SAVE_USER_LOGIN = "Com/save_user_login";

    String GET_SCORE_ACCOUNT_LIST = "Com/distribute_integral_account_list";

    /**
     * Unlike the other entries, a four-segment lowercase path instead of Controller/action.
     */
    String LEAVE_TYPE = "sys/dic/child/leaveType";

    /**
     * StuLeave actions from here down use camelCase action names, unlike the snake_case used by
     * most other controllers.
     */
    String LEAVE_BACK_TIME = "StuLeave/addBackTime";

    String ADD_STUDENT_LEAVE = "StuLeave/addLeaveInfo";

    /**
     * Count action on StuLeave; CLASS_LEAVE_LIST, under the homework heading, is the list action
     * on the same controller.
     */
    String LEAVE_APPROVE_COUNT = "StuLeave/getAuditCount";

    String LEAVE_INFO = "StuLeave/getLeaveDetail";

    /**
     * Approval and rejection are separate actions, leavePassed and leaveFailed, not one action
     * with a flag.
     */
    String LEAVE_APPROVE_AGREE = "StuLeave/leavePassed";

    String LEAVE_APPROVE_REJECT = "StuLeave/leaveFailed";

    /**
     * Cancellation is a third separate action on the same controller.
     */
    String LEAVE_CANCEL = "StuLeave/leaveCanceled";

    /**
     * Class teacher information is fetched from StuLeave, not from the MyClass controller.
     */
    String LEAVE_HEAD_TEACHER = "StuLeave/getClassTeacherInfo";

}
