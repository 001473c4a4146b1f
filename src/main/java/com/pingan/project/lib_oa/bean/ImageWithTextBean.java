/*
 * Pairs a title with an integer image ID in public fields that its only constructor fills.
 */
package com.pingan.project.lib_oa.bean;

public class ImageWithTextBean {
    public String title;
    public int imgId;

    public ImageWithTextBean(String title, int imgId) {
        this.title = title;
        this.imgId = imgId;
    }
}
