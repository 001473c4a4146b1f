/*
 * Collects the route path strings that identify screens as interface constants, each in the form
 * /group/name and grouped here by feature area with short labels. Interface fields are implicitly
 * public, static and final. Because each one is a string literal, its value is inlined into every
 * class that uses it, so changing a path here also means rebuilding those users.
 */
package com.pingan.project.lib_comm;

public interface ARouterConstant {
    String BASE_WEB ="/base/WebActivity";
    String BASE_WEB_AGENT ="/base/AgentWebActivity";
    String BASE_WEB_X5 ="/base/X5WebActivity";

    // 主页面
    String MAIN_MAIN ="/main/main";
    String MAIN_LIVING ="/main/LivingAct";
    String MAIN_MORE ="/main/MoreAct";

    String MAIN_SELECT_CLASS ="/main/SelectClassActivity";// 班级切换
    String MAIN_CLASS_LIST ="/main/MyClassActivity"; // 我的班级
    String MAIN_CLASS_STUDENT ="/main/StudentActivity"; // 班级同学
    /**
     * The group segment here is /comm, not /main like its neighbours, so this route sits outside
     * the group its MAIN_ prefix suggests.
     */
    String MAIN_CLASS_MANAGER = "/comm/ManagerClassActivity";// 选择班级，班级管理
    String MAIN_FAMILY_PHONE ="/main/FamilyPhoneActivity"; // 亲情电话
    String MAIN_INVITE_LIST ="/main/InviteActivity"; // 我的邀请
    String MAIN_SCHOOL_BUS ="/main/SchoolBusActivity";// 学校校车
    String MAIN_ROLE_LIST ="/main/RoleListActivity"; // 选择角色
    String MAIN_PARENT_CLASS ="/main/ParentLearnActivity";// 家长课堂
    String MAIN_SCORE_LIST ="/main/ScoreListActivity";// 查询成绩
    String MAIN_BOARD ="/main/BoardListActivity";// 公告管理
    String MAIN_TAB_SMALL_WEB_SITE = "/main/SmallWebSiteAct";// 小网站
    String MAIN_TEMPERATURE ="/main/TemperatureCheckActivity";
    String MAIN_GUIDE ="/main/GuideActivity";// 引导页
    /**
     * Like CLASS_SCORE_LIST below, this path uses the /score group despite the MAIN_ prefix.
     */
    String MAIN_SCORE_DETAIL ="/score/ScoreReportActivity";// 成绩报告单
    String MAIN_TAKE_PHOTO ="/main/PhotoGatherActivity";// 拍照采集

    String MAIN_BUS_TRACK ="/main/BusTrackActivity";// 车辆考勤
    String MAIN_BUS_LOCATION ="/main/BusLocationActivity";// 校车位置
    String MAIN_BUS_DRIVER ="/main/DriverAttActivity";// 司机考勤
    /**
     * NOTICE_PUBLISH_NOTICE and NOTICE_PUBLISH_NOTICE_NEW carry the same label but have different
     * paths. Each string names its own destination, so choose by path, not by label.
     */
    String MAIN_BOARD_PUBLISH ="/main/PublishBoardAct";// 发布公告
    String CLASS_SCORE_LIST ="/score/ClassScoreListActivity";// 班级成绩列表
    String MAIN_TEACHER_MANAGER ="/main/TeacherManagerActivity";// 教师信息管理

    //请假
    String MAIN_LEAVE_APPROVAL ="/main/LeaveApprovalActivity"; // 请假审批
    String MAIN_LEAVE_APPLY = "/main/StudentLeaveActivity";// 请假申请
    String MAIN_LEAVE_STUDENT ="/main/LeaveStudentActivity";// 请假：学生
    String MAIN_LEAVE_SEARCH ="/main/LeaveSearchActivity";// 学生请假&请假审批：查询

    //登录
    String LOGIN_SELECT_AREA ="/login/SelectAreaAct";
    String LOGIN_FORGET_PWD ="/login/ForgetPwdActivity";
    String LOGIN_VERIFY ="/login/LoginVerifyActivity"; // 登录验证码
    String LOGIN_MESSAGE ="/login/LoginMessageActivity";
    String LOGIN_LOGIN ="/login/LoginAct";//登录

    // 考勤
    String OA_CHECK_LIST ="/oa/OACheckListActivity";

    //公告
    String NOTICE_LIST ="/notice/notice"; // 公告 首页fragment
    String NOTICE_PUBLISH_NOTICE ="/notice/PublishNoticeActivity";// 发布公告
    String NOTICE_PUBLISH_NOTICE_NEW="/notice/NewPublishAct";// 发布公告
    String NOTICE_MODEL ="/notice/NoticeModelActivity";// 模板列表
    String NOTICE_EDIT_NOTICE ="/notice/EditNoticeActivity";// 编辑模板
    String NOTICE_MINE ="/notice/MineNoticeActivity";// 我的公告
    /**
     * Unlike the other constants, this name matches the last path segment instead of the
     * GROUP_ACTION naming pattern.
     */
    String SearchStudentAct ="/notice/SearchStudentAct";// 搜索

    //个人中心
    String PERSONAL_EDIT_INFO ="/personal/EditInfo";// 信息
    String PERSONAL_ABOUT ="/personal/About";// 关于
    String PERSONAL_SCORE ="/personal/Score"; // 积分
    String PERSONAL_SETTING ="/personal/Setting";//设置
    String PERSONAL_SERVICE ="/personal/Service"; // 联系客服
    String PERSONAL_TWO_DIMENSION_CODE ="/personal/TwoDimensionCode";//二维码
    String PERSONAL_FEEDBACK ="/personal/Feedback";
    String DISTRIBUTE_SCORE ="/personal/Distribute"; // 积分分配
    String PERSONAL_RECORDER ="/personal/Recorder";// 积分记录
    String PERSONAL_MESSAGE ="/personal/Message";// 我的消息

    //学术答疑
    String ONLINE_ANSWER_HOME ="/answer/OnlineAnswerHomeAct";
    String ONLINE_ANSWER_Answer ="/answer/AnswerAct";
    /**
     * Paths in this group end in short lowercase names such as detail and invite rather than class
     * names, so the string must be copied exactly, case included.
     */
    String ONLINE_ANSWER_DETAIL ="/answer/detail";// 答疑详情
    String ONLINE_ANSWER_INVITE ="/answer/invite";// 我的邀请
    String ONLINE_ANSWER_INVITE_TO_RESPONSE ="/answer/MyInviteResponseActivity";// 我的答疑回复
    String ONLINE_ANSWER_MY_ANSWER_LIST = "/answer/MyAnswerActivity";// 我的答疑

    //考勤
    String ATT_TEA_DETAIL ="/att/AttendanceTeacherAct"; // 老师考勤详情
    String ATT_STUDENT_STATISTIC = "/att/StudentAttStatisticAct";// 学生考勤统计
    String ATT_CHECK_ATT = "/att/CheckAttendance";// 班级考勤
    String ATT_TIME_SELECT_TEA ="/att/TeaAttTimeActivity"; //老师考勤时间点选择
    String ATT_TIME_SELECT = "/att/AttTimeSelectActivity";// 考勤时间点选择
    String ATT_MANAGER = "/att/AttendanceManagerAct";//考勤管理
    String ATT_MACHINE_LIST = "/att/MachineListActivity";// 机器列表
    String ATT_MACHINE_DETAIL ="/att/MachineDetailActivity"; // 机器详情
    String ATT_DORM_LIST = "/att/AttDormActivity";//考勤宿舍列表
    /**
     * Named after the last path segment instead of using the ATT_ prefix shared by the rest of
     * this group.
     */
    String AttCategoryActivity = "/att/AttCategoryActivity"; // 考勤 分类
    String ATT_CLASS_DETAIL ="/att/ClassDetailActivity"; // 班级设备详情
    String ATT_CLASS_LIST = "/att/ClassListActivity";// 班级列表

    //作业
    String HOMEWORK_PUBLISH ="/hw/PublishActivity"; //发布作业
    String HOMEWORK_DETAIL ="/hw/HomeworkDetail";// 布置作业和 老师作业点评列表
    String HOMEWORK_COMMENT ="/hw/HomeworkComment";// R点评列表
    String HOMEWORK_STATUS ="/hw/HomeworkStatus";// 作业完成情况
    String HOMEWORK_LIST ="/hw/HomeworkActivity";// 作业列表
    /**
     * This image preview route lives in the /hw group, so it is grouped with homework despite its
     * generic name.
     */
    String GALLERY ="/hw/HomeworkGallery";// 图片预览

    //家长学堂
    String PARENT_LEARN_DETAIL ="/ps/ParentDetailActivity"; // 学堂详情

    //校时通
    String XST_LIST ="/xst/XstActivity";
    String XST_DETAIL ="/xst/CameraDetail";// 详情
    String XST_TIME_MANAGER ="/xst/CloseTimeManagerActivity";// 时间管理
    String XST_CAMERA_STATICS ="/xst/CameraStatics";// 遮挡统计

    //圈子
    String CIRCLE_EDIT ="/circle/Edit"; // 发布
    String CIRCLE_DETAIL ="/circle/Detail";// 圈子详情
    String TOPIC_LIST ="/circle/Topic";
    String CIRCLE_PRAISE ="/circle/Praise"; // 赞的人列表页
    String CIRCLE_PERSON_HOME ="/circle/Person"; // 圈子个人主页
    String CIRCLE_FOLLOW_LIST ="/circle/Attention"; // 关注的人列表页
    String CIRCLE_RESPONSE ="/circle/Response"; // 回应我的页面
}
