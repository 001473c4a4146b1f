/*
 * Describes splash-screen ads with three parts: an int flag, an int time value, and a list of
 * entries in the nested AdListBean. The ints default to 0 and the list to null until set. No
 * method here compares start_time or end_time with the clock or checks URLs. Every AdListBean
 * field is a plain string passed through unchanged.
 */
package com.pingan.project.pajx.teacher.bean;

import java.util.List;

/**
 * @Desc 闪屏页广告
 */
public class SplashBean {
	/**
	 * enable_ad is an int, so an unset bean reads as 0, the same as a source value of 0.
	 */
	private int enable_ad;
	/**
	 * No unit is attached to ad_time in this code; it is a bare int that is 0 when unset.
	 */
	private int ad_time;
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

	/**
	 * Static nested entry type. start_time and end_time are strings, so comparing them with the
	 * current time requires parsing by the caller.
	 */
	public static class AdListBean {
		private String ad_type;
		private String status_flag;
		private String pic_url;
		private String start_time;
		private String end_time;
		private String title;
		private String redirect_url;
		private String ad_id;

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
