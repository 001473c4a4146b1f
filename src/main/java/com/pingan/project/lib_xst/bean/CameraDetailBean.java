/*
 * Carries a camera's playback details: the hls and rtmp stream values, a status, and a server and
 * port, all held as strings.
 */
package com.pingan.project.lib_xst.bean;

/**
 * describe：摄像头的详细信息
 */
public class CameraDetailBean {

    private String hls;
    private String camera_status;
    private String rtmp;
    private String hm_trans_server;
    /**
     * The port is a string, so callers must parse it before numeric use; a non-numeric value is
     * not caught here.
     */
    private String hm_trans_port;

    public String getCamera_status() {
        return camera_status;
    }

    public String getHls() {
        return hls;
    }

    public String getHm_trans_port() {
        return hm_trans_port;
    }

    public String getHm_trans_server() {
        return hm_trans_server;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setCamera_status(String camera_status) {
        this.camera_status = camera_status;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setHm_trans_port(String hm_trans_port) {
        this.hm_trans_port = hm_trans_port;
    }

    public void setHm_trans_server(String hm_trans_server) {
        this.hm_trans_server = hm_trans_server;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    /**
     * Prints every field, with nulls shown as "null", so the bean can be logged on one line.
     */
    @Override
    public String toString() {
        return "CameraDetailBean{hls='" + hls + "', camera_status='" + camera_status + "', rtmp='" + rtmp
                + "', hm_trans_server='" + hm_trans_server + "', hm_trans_port='" + hm_trans_port + "'}";
    }

}
