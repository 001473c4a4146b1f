/*
 * Relative endpoint paths for the online question-and-answer feature, all under the QaOnline
 * prefix; screens such as AnswerAct return one of these from getUrl, so editing a value changes
 * which server action a screen calls.
 */
package com.pingan.project.lib_answer_online;

/**
 * Holds only static string constants, with no scheme or host in any value; names mix upper-case
 * and lower-case styles, so look up the exact spelling when referencing one.
 */
public class AnswerApi {

    /**
     * 问题列表
     */
    public static final String GET_QUESTION_LIST = "QaOnline/get_ques_list";

    /**
     * 知识领域
     */
    public static final String GET_FILTER_LIST = "QaOnline/get_class_list";

    /**
     * 问题详情页回答列表
     */
    public static final String get_ans_list = "QaOnline/get_ans_list";

    /**
     * 保存问题
     */
    public static final String save_ques = "QaOnline/save_ques";

    /**
     * 保存回答页面
     */
    public static final String save_ans = "QaOnline/save_ans";

    /**
     * 点赞
     * QaOnline/save_ans_support
     */
    public static final String save_ans_support = "QaOnline/save_ans_support";

    /**
     *期望来源，邀请 老师
     *QaOnline/get_tea_invite_list
     */
    public static final String get_invite_list = "QaOnline/get_tea_invite_list";

    /**
     *我的问题
     * QaOnline/get_ques_my_ask_list
     */
    public static final String get_ques_my_ask_list = "QaOnline/get_ques_my_ask_list";

    /**
     * 问题详情
     * QaOnline/get_ques_detail
     */
    public static final String get_ques_detail = "QaOnline/get_ques_detail";

    /**
     * QaOnline/get_ques_invite_list
     * 相关邀约
     */
    public static final String get_invite_response_list = "QaOnline/get_ques_invite_list";

    /**
     * 我的回答
     */
    public static final String get_ques_my_ans_list = "QaOnline/get_ques_my_ans_list";

    /**
     * QaOnline/save_ques_invite
     * 网上点答邀请
     */
    public static final String save_ques_invite = "QaOnline/save_ques_invite";

    /**
     * QaOnline/save_ans_adopt
     * 采纳答案
     */
    public static final String save_ans_adopt = "QaOnline/save_ans_adopt";
}
