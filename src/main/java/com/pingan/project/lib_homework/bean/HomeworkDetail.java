/*
 * Wraps a single HomeworkBean under the homework property and adds nothing else.
 */
package com.pingan.project.lib_homework.bean;

public class HomeworkDetail {
    private HomeworkBean homework;

    public HomeworkBean getHomework() {
        return homework;
    }

    public void setHomework(HomeworkBean homework) {
        this.homework = homework;
    }
}
