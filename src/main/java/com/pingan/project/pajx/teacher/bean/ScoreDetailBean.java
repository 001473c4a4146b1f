package com.pingan.project.pajx.teacher.bean;

/**
 * One subject's score of a student in an exam. The score is numeric, so the bar can be drawn as
 * score divided by the exam's scale.
 */
public class ScoreDetailBean {

    private String subject;
    private float score;

    public String getSubject() {
        return subject;
    }

    public float getScore() {
        return score;
    }
}
