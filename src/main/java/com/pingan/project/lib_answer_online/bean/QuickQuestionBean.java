package com.pingan.project.lib_answer_online.bean;

/**
 * 快捷提问实体类
 */

public class QuickQuestionBean {

}
