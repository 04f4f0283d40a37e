/*
 * Plain holder for one teacher row: id, display name, avatar, subject name and newest feedback
 * text. Each field is null until its setter runs.
 */
package com.jalvovel.bean;

/**
 * One of the child's teachers, with the newest feedback text.
 */
public class TeacherBean {
	private String teaId;
	private String teaName;
	private String avatar;
	private String feedbackText;
	private String subName;

	public String getTeaId() {
		return teaId;
	}

	public void setTeaId(String teaId) {
		this.teaId = teaId;
	}

	public String getTeaName() {
		return teaName;
	}

	public void setTeaName(String teaName) {
		this.teaName = teaName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getFeedbackText() {
		return feedbackText;
	}

	public void setFeedbackText(String feedbackText) {
		this.feedbackText = feedbackText;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}
}
