/*
 * Plain holder for one push message: six string fields read and written only through getters and
 * setters. Nothing here checks or converts a value, so each field stays null until something sets
 * it, and msg_type and push_time are kept as raw text.
 */
package com.pingan.project.pajx.teacher.bean;

/**
 * 我的 推送 bean
 */

public class PushBean {
	private String dest_id;
	private String dest_uid;
	private String msg_content;
	private String msg_title;
	private String msg_type;
	private String push_time;

	public String getDest_id() {
		return dest_id;
	}

	public String getDest_uid() {
		return dest_uid;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public String getMsg_title() {
		return msg_title;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setDest_id(String dest_id) {
		this.dest_id = dest_id;
	}

	public void setDest_uid(String dest_uid) {
		this.dest_uid = dest_uid;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public void setMsg_title(String msg_title) {
		this.msg_title = msg_title;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}
}
