package com.pingan.project.pajx.teacher.bean;

/**
 * 考试 bean: one exam of Exam/get_exam_list. exam_time is epoch seconds as text.
 */
public class ScoreListBean {

    private String id;
    private String exam_name;
    private String exam_time;

    public String getId() {
        return id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public String getExam_time() {
        return exam_time;
    }
}
