/*
 * Serializable holder for one comment's avatar URL, time, nickname and text, plus message text and
 * a picture array that only public fields carry.
 */
package com.jalvovel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any field change
 * stops previously serialized instances from loading.
 */
public class CommentBean implements Serializable {
	private String head_url;
	private String comments_time;
	private String user_nikename;
	public String comments_info;
	public String messages_info;
	public String[] pictures;
	/**
	 * Leaves messages_info and pictures null.
	 */
	public CommentBean(String head_url, String comments_time,
			String user_nikename, String comments_info) {
		super();
		this.head_url = head_url;
		this.comments_time = comments_time;
		this.user_nikename = user_nikename;
		this.comments_info = comments_info;
	}
	public CommentBean() {
		super();
	}
	@Override
	public String toString() {
		// messages_info and pictures are not included in this output.
		return "CommentBean [head_url=" + head_url + ", comments_time="
				+ comments_time + ", user_nikename=" + user_nikename
				+ ", comments_info=" + comments_info + "]";
	}
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getComments_time() {
		return comments_time;
	}
	public void setComments_time(String comments_time) {
		this.comments_time = comments_time;
	}
	public String getUser_nikename() {
		return user_nikename;
	}
	public void setUser_nikename(String user_nikename) {
		this.user_nikename = user_nikename;
	}
	public String getComments_info() {
		return comments_info;
	}
	public void setComments_info(String comments_info) {
		this.comments_info = comments_info;
	}
}
