/*
 * Relative endpoint paths for the camera feature, passed as the request path to HttpUtil. They
 * come in two sets, one under Pajx/ and one under Camera/, covering the same operations according
 * to their comments. In the shown code, XstActivity.getInfo uses CAMERA_DETAIL.
 */
package com.pingan.project.lib_xst;

/**
 * desc: 接口
 */
public interface XstApi {

    String CARMER_Detail = "Pajx/get_camera_info";                  //获取视频信息
    String SWITCH_CARMER = "Pajx/switch_camera";                    //视频开关机
    String get_camera_close_time_list = "Pajx/get_camera_close_time_list";      //获取关机时间列表
    String set_camera_close_time = "Pajx/set_camera_close_time";                //设置关机时间
    String del_camera_close_time = "Pajx/del_camera_close_time";                //删除关机时间
    String switch_camera_tea_status = "Pajx/switch_camera_tea_status";          //锁关机状态管理功能

    /**
     * The Camera/ set repeats the Pajx/ operations above and adds the grouped camera list.
     */
    String CAMERA_GROUP = "Camera/get_camera_list";                 //视频分组列表
    String CAMERA_DETAIL = "Camera/get_camera_info";                //获取视频信息
    String CAMERA_SWITCH = "Camera/switch_camera";                  //视频开关机
    String CAMERA_CLOSE_TIME = " Camera/set_camera_close_time";     //设置关机时间
    String CAMERA_CHECK_CLOSE_TIME = " Camera/get_camera_close_time_list";     //获取关机时间列表
    String CAMERA_DELETE_CLOSE_TIME = " Camera/del_camera_close_time";     //删除关机时间
    String CAMERA_SWITCH_TEA_STATUS=" Camera/switch_camera_tea_status";     //锁关机状态管理功能

}
