/*
 * Single-field holder for an upload_token String with a plain getter and setter; an unset value
 * reads as null.
 */
package com.pingan.project.lib_oa.bean;

public class UploadTokenBean {
    private String upload_token;

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }
}
