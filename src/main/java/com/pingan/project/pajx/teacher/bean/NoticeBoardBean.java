package com.pingan.project.pajx.teacher.bean;

/**
 * One entry of BulletinBoard/get_bulletin_board_list as the home tab's notice ticker shows it: its
 * title.
 */
public class NoticeBoardBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
