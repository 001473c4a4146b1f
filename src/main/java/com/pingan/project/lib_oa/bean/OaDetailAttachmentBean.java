/*
 * Describes one attachment by name, size, type and URL, all as strings. It implements
 * Serializable, so it can be placed in an Intent or Bundle as a Serializable value. toString lists
 * every field.
 */
package com.pingan.project.lib_oa.bean;

import java.io.Serializable;

public class OaDetailAttachmentBean implements Serializable {

    private String file_name;
    /**
     * Size and type are raw strings, so callers parse or format them; null and empty values are
     * stored unchanged.
     */
    private String file_size;
    private String file_type;
    private String url;

    public String getFile_name() {
        return file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getUrl() {
        return url;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "OaDetailAttachmentBean{" +
                "file_name='" + file_name + '\'' +
                ", file_size='" + file_size + '\'' +
                ", file_type='" + file_type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
