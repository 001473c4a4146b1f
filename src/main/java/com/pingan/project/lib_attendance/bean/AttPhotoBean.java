package com.pingan.project.lib_attendance.bean;

/**
 * Plain model for one attendance photo: the image URL, a picture type, a user type and a face
 * match ratio, all kept as strings exactly as received.
 */
public class AttPhotoBean {

    /**
     * pic_type : 1
     * att_img_url : xxx
     */

    private String pic_type;
    private String att_img_url;
    /**
     * user_type : 1
     */

    private String user_type;
    /**
     * face_match_ratio : xxx
     */

    private String face_match_ratio;

    public String getAtt_img_url() {
        return att_img_url;
    }

    /**
     * This is a string, so a caller must parse it before comparing it with any threshold.
     */
    public String getFace_match_ratio() {
        return face_match_ratio;
    }

    public String getPic_type() {
        return pic_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setAtt_img_url(String att_img_url) {
        this.att_img_url = att_img_url;
    }

    public void setFace_match_ratio(String face_match_ratio) {
        this.face_match_ratio = face_match_ratio;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
