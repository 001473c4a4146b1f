/*
 * Carries one student's score row: student id and name, the score, the maximum score and an
 * ordering number. score is held as text while max_score is a float, so comparing them needs score
 * parsed first, and max_score and order_num read 0 until set.
 */
package com.pingan.project.pajx.teacher.bean;

public class ClassScoreListBean {

    private float max_score;
    private int order_num;
    private String score;
    private String stu_id;
    private String stu_name;

    public float getMax_score() {
        return max_score;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getScore() {
        return score;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setMax_score(float max_score) {
        this.max_score = max_score;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }
}
