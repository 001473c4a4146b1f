/*
 * Holds splash screen advertising settings: a time value, an enable value and a list of ad
 * entries. Each entry has an id, type, title, picture and redirect URLs, start and end times and a
 * status flag. Both levels are plain holders with no logic, so deciding whether and which ad to
 * show is left to callers.
 */
package com.pingan.project.lib_comm.bean;

import java.util.List;

public class SplashBean {

    /**
     * Plain int with no unit conversion here; it reads 0 when never set.
     */
    private int                ad_time;
    /**
     * An int rather than a boolean, so the meaning of each value is decided by the code that reads
     * it.
     */
    private int                enable_ad;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<AdListBean> ad_list;

    public List<AdListBean> getAd_list() {
        return ad_list;
    }

    public int getAd_time() {
        return ad_time;
    }

    public int getEnable_ad() {
        return enable_ad;
    }

    public void setAd_list(List<AdListBean> ad_list) {
        this.ad_list = ad_list;
    }

    public void setAd_time(int ad_time) {
        this.ad_time = ad_time;
    }

    public void setEnable_ad(int enable_ad) {
        this.enable_ad = enable_ad;
    }

    public static class AdListBean {

        private String ad_id;
        private String ad_type;

        /**
         * Start and end times are kept as raw strings, so any date parsing or comparison with the
         * current time has to happen in the caller.
         */
        private String end_time;
        private String pic_url;
        private String redirect_url;
        private String start_time;
        private String status_flag;
        private String title;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus_flag() {
            return status_flag;
        }

        public String getTitle() {
            return title;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus_flag(String status_flag) {
            this.status_flag = status_flag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
