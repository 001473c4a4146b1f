/*
 * Holds one article entry of a list, filled by Gson from JSON and passed between Android
 * components as a Parcelable. Three fields take JSON keys that differ from their Java names.
 * writeToParcel writes all sixteen fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must always change together. CREATOR is the hook the
 * platform calls to rebuild instances from a Parcel.
 */
package com.pingan.project.pajx.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 家园互动 首页 文章列表
 */

public class ParentLearnListBean implements Parcelable {
	private String rn;
	private String id;
	private String cid;
	private String article_type;
	private String title;
	private String cover_img_url;
	/**
	 * The JSON key is "abstract", which is a Java keyword, so the field has a different Java name
	 * and this annotation maps the key onto it.
	 */
	@SerializedName("abstract")
	private String abstractX;
	private String video_url;
	private int view_num;
	private int support_num;
	private int comment_num;
	private String create_time;
	/**
	 * This field is filled from the JSON key support_status, not is_supported, and Gson writes it
	 * back under that same key.
	 */
	@SerializedName("support_status")
	private int is_supported;
	/**
	 * This field is filled from the JSON key favor_status, not is_favored.
	 */
	@SerializedName("favor_status")
	private int is_favored;
	private String htmlpage;
	private String sharepage;

	public String getAbstractX() {
		return abstractX;
	}

	public String getArticle_type() {
		return article_type;
	}

	public String getCid() {
		return cid;
	}

	public int getComment_num() {
		return comment_num;
	}

	public String getCover_img_url() {
		return cover_img_url;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getHtmlpage() {
		return htmlpage;
	}

	public String getId() {
		return id;
	}

	public int getIs_favored() {
		return is_favored;
	}

	public int getIs_supported() {
		return is_supported;
	}

	public String getRn() {
		return rn;
	}

	public String getSharepage() {
		return sharepage;
	}

	public int getSupport_num() {
		return support_num;
	}

	public String getTitle() {
		return title;
	}

	public String getVideo_url() {
		return video_url;
	}

	public int getView_num() {
		return view_num;
	}

	public void setAbstractX(String abstractX) {
		this.abstractX = abstractX;
	}

	public void setArticle_type(String article_type) {
		this.article_type = article_type;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public void setCover_img_url(String cover_img_url) {
		this.cover_img_url = cover_img_url;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setHtmlpage(String htmlpage) {
		this.htmlpage = htmlpage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_favored(int is_favored) {
		this.is_favored = is_favored;
	}

	public void setIs_supported(int is_supported) {
		this.is_supported = is_supported;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

	public void setSharepage(String sharepage) {
		this.sharepage = sharepage;
	}

	public void setSupport_num(int support_num) {
		this.support_num = support_num;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public void setView_num(int view_num) {
		this.view_num = view_num;
	}

	/**
	 * Declaring the Parcel constructor removes the implicit default constructor, so this one is
	 * written out. Gson uses a no-arg constructor when one exists, and it lets callers build the
	 * bean with setters.
	 */
	public ParentLearnListBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes is the parcel format. Strings and ints are interleaved: view_num,
		// support_num and comment_num sit between video_url and create_time. The Parcel
		// constructor must read the same types in the same sequence, or every later field is
		// misread.
		dest.writeString(this.rn);
		dest.writeString(this.id);
		dest.writeString(this.cid);
		dest.writeString(this.article_type);
		dest.writeString(this.title);
		dest.writeString(this.cover_img_url);
		dest.writeString(this.abstractX);
		dest.writeString(this.video_url);
		dest.writeInt(this.view_num);
		dest.writeInt(this.support_num);
		dest.writeInt(this.comment_num);
		dest.writeString(this.create_time);
		dest.writeInt(this.is_supported);
		dest.writeInt(this.is_favored);
		dest.writeString(this.htmlpage);
		dest.writeString(this.sharepage);
	}

	/**
	 * Reads in exactly the order writeToParcel writes. A string written as null comes back as null
	 * from readString, so null fields survive the round trip.
	 */
	protected ParentLearnListBean(Parcel in) {
		this.rn = in.readString();
		this.id = in.readString();
		this.cid = in.readString();
		this.article_type = in.readString();
		this.title = in.readString();
		this.cover_img_url = in.readString();
		this.abstractX = in.readString();
		this.video_url = in.readString();
		this.view_num = in.readInt();
		this.support_num = in.readInt();
		this.comment_num = in.readInt();
		this.create_time = in.readString();
		this.is_supported = in.readInt();
		this.is_favored = in.readInt();
		this.htmlpage = in.readString();
		this.sharepage = in.readString();
	}

	/**
	 * The platform looks up this public static field by the name CREATOR to unparcel instances,
	 * for example from an Intent extra. newArray creates typed arrays of the bean.
	 */
	public static final Parcelable.Creator<ParentLearnListBean> CREATOR = new Parcelable.Creator<ParentLearnListBean>() {
		@Override
		public ParentLearnListBean createFromParcel(Parcel source) {
			return new ParentLearnListBean(source);
		}

		@Override
		public ParentLearnListBean[] newArray(int size) {
			return new ParentLearnListBean[size];
		}
	};
}
