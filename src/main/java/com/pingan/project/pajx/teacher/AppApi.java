/*
 * Holds relative endpoint paths, written as controller/action strings, for the app's remote calls.
 */
package com.pingan.project.pajx.teacher;

/**
 * APP用的API
 */
public class AppApi {


    public static final String refresh_bind="Auth/refresh_bind";

    //获取顶部栏
    public static final String GET_TOP_BANNER = "Com/get_top_banner";

    //发布校园公告板
    public static final String PUBLISH_NOTICE_BOARD = "BulletinBoard/save_bulletin_board";

    //获取校园公告
    public static final String get_notice_list = "Notice/get_notice_list";

    /**
     * Lists bulletin-board entries, the read side of PUBLISH_NOTICE_BOARD.
     */
    public static final String GET_NOTICE_BOARD = "BulletinBoard/get_bulletin_board_list";
}
