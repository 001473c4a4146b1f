package com.pingan.project.pajx.teacher.bean;

/**
 * 公告板 bean: one entry of BulletinBoard/get_bulletin_board_list. create_time is epoch seconds
 * as text, formatted by DateUtils.getFormatData.
 */
public class BoardBean {

    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
