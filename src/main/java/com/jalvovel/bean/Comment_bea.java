/*
 * Comment record that extends the topic record with comment ids, author, content, time, floor
 * number and avatar, and prints both its own and the inherited fields in toString.
 */
package com.jalvovel.bean;

public class Comment_bea extends TopicPlaza_bea{

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The re_comments_id of a comment with no parent.
	 */
	public static final int NULL_PARENT = -1;
	/**
	 * A new instance holds 0 here rather than NULL_PARENT until the setter runs.
	 */
	private int re_comments_id;
	private int user_id;
	private int comments_id;
	private String content;
	private String userName;
	private String comments_time;
	private int floorNum;
	private String head_url;
	/**
	 * Declares its own messages_id, hiding the inherited public field of the same name: the
	 * getter, setter and toString here use this one, while code holding a TopicPlaza_bea reference
	 * reads and writes the separate inherited field.
	 */
	public int messages_id;

	@Override
	public String toString() {
		// picture_url through messages_commentnum come from the superclass.
		return "Comment_bea [re_comments_id=" + re_comments_id + ", user_id="
				+ user_id + ", comments_id=" + comments_id + ", content="
				+ content + ", userName=" + userName + ", comments_time="
				+ comments_time + ", floorNum=" + floorNum + ", head_url="
				+ head_url + ", messages_id=" + messages_id + ", picture_url="
				+ picture_url + ", list_order=" + list_order + ", detal_url="
				+ detal_url + ", title=" + title + ", summary=" + summary
				+ ", collections_status=" + collections_status
				+ ", agree_status=" + agree_status + ", messages_commentnum="
				+ messages_commentnum + "]";
	}

	public int getRe_comments_id() {
		return re_comments_id;
	}

	public void setRe_comments_id(int re_comments_id) {
		this.re_comments_id = re_comments_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getComments_id() {
		return comments_id;
	}

	public void setComments_id(int comments_id) {
		this.comments_id = comments_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComments_time() {
		return comments_time;
	}

	public void setComments_time(String comments_time) {
		this.comments_time = comments_time;
	}

	public int getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public int getMessages_id() {
		return messages_id;
	}

	public void setMessages_id(int messages_id) {
		this.messages_id = messages_id;
	}
}
