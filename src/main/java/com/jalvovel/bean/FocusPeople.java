/*
 * Serializable record of a followed user and the relation to them: user and relation ids, role,
 * status, group name, times, nickname, email and password fields, with one accessor pair per
 * private field.
 */
package com.jalvovel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes whenever fields are added, removed
 * or retyped, and older serialized copies then fail to load.
 */
public class FocusPeople implements Serializable{
	
	/**
	 * Ints default to 0 and strings to null until a setter runs; the setters store values without
	 * any checks.
	 */
	private int user_byid;
	/**
	 * Held as a String although user_id and user_byid are ints.
	 */
	private String relation_id;
	private int role_id;
	private int user_status;
	private int user_id;
	private String relation_groupname;
	/**
	 * user_time and relation_time are free strings; no date format is enforced here.
	 */
	private String user_time;
	private String user_nikename;
	private String user_password;
	private String relation_type;
	private String user_email;
	private String relation_time;
	/**
	 * Public with no accessor and left out of toString.
	 */
	public String head_url;
	public int getUser_byid() {
		return user_byid;
	}
	public void setUser_byid(int user_byid) {
		this.user_byid = user_byid;
	}
	public String getRelation_id() {
		return relation_id;
	}
	public void setRelation_id(String relation_id) {
		this.relation_id = relation_id;
	}
	public int getRole_id() {
		return role_id;
	}
	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}
	public int getUser_status() {
		return user_status;
	}
	public void setUser_status(int user_status) {
		this.user_status = user_status;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getRelation_groupname() {
		return relation_groupname;
	}
	public void setRelation_groupname(String relation_groupname) {
		this.relation_groupname = relation_groupname;
	}
	public String getUser_time() {
		return user_time;
	}
	public void setUser_time(String user_time) {
		this.user_time = user_time;
	}
	public String getUser_nikename() {
		return user_nikename;
	}
	public void setUser_nikename(String user_nikename) {
		this.user_nikename = user_nikename;
	}
	public String getUser_password() {
		return user_password;
	}
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
	public String getRelation_type() {
		return relation_type;
	}
	public void setRelation_type(String relation_type) {
		this.relation_type = relation_type;
	}
	public String getUser_email() {
		return user_email;
	}
	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}
	public String getRelation_time() {
		return relation_time;
	}
	public void setRelation_time(String relation_time) {
		this.relation_time = relation_time;
	}
	@Override
	public String toString() {
		// Concatenates every private field but not the public head_url.
		return "FocusPeople [user_byid=" + user_byid + ", relation_id="
				+ relation_id + ", role_id=" + role_id + ", user_status="
						+ user_status + ", user_id=" + user_id
						+ ", relation_groupname=" + relation_groupname
						+ ", user_time=" + user_time + ", user_nikename="
						+ user_nikename + ", user_password=" + user_password
						+ ", relation_type=" + relation_type + ", user_email="
						+ user_email + ", relation_time=" + relation_time + "]";
			}
}
