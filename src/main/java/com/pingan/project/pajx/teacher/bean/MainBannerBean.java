/*
 * Holds one banner entry: id, title, picture URL, redirect URL and a pic_order number. Nothing
 * here sorts banners. pic_order is only stored and reads 0 if never set, so any ordering by it
 * happens in the caller.
 */
package com.pingan.project.pajx.teacher.bean;

public class MainBannerBean {

    private String id;
    private int pic_order;
    private String pic_url;
    private String redirect_url;
    private String title;

    public String getId() {
        return id;
    }

    public int getPic_order() {
        return pic_order;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic_order(int pic_order) {
        this.pic_order = pic_order;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
