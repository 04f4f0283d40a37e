/*
 * Serializable bean pairing relation fields (relation_id, user_id, user_byid, type, time, group
 * name) with user fields such as nickname, email, role and head_url. Every field has a plain
 * getter and setter with no checks, so nulls and any int values are stored as given. toString
 * prints all thirteen fields in its own order.
 */
package com.jalvovel.entity;

import java.io.Serializable;

public class FocusPeople implements Serializable{

	/**
	 * Kept fixed so objects serialized earlier still deserialize; changing it makes those stored
	 * objects unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The int ids default to 0 and the strings to null until set.
	 */
	private int relation_id;
	private int user_id;
	private int user_byid;
	private String relation_type;
	private String relation_time;
	private String relation_groupname;
	
	//user
	private String user_password;
	private String user_status;
	private String user_time;
	private String user_nikename;
	private String user_email;
	private String role_id;
	private String head_url;
	
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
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
	public String getRole_id() {
		return role_id;
	}
	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}
	public String getUser_nikename() {
		return user_nikename;
	}
	public void setUser_nikename(String user_nikename) {
		this.user_nikename = user_nikename;
	}
	public String getUser_status() {
		return user_status;
	}
	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
	public String getUser_email() {
		return user_email;
	}
	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}
	public String getRelation_type() {
		return relation_type;
	}
	public void setRelation_type(String relation_type) {
		this.relation_type = relation_type;
	}
	public int getRelation_id() {
		return relation_id;
	}
	public void setRelation_id(int relation_id) {
		this.relation_id = relation_id;
	}
	public int getUser_byid() {
		return user_byid;
	}
	public void setUser_byid(int user_byid) {
		this.user_byid = user_byid;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getUser_password() {
		return user_password;
	}
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
	public String getRelation_time() {
		return relation_time;
	}
	public void setRelation_time(String relation_time) {
		this.relation_time = relation_time;
	}
	/**
	 * Lists every field, user_password included, so that value appears wherever this string is
	 * logged or shown.
	 */
	@Override
	public String toString() {
		return "FocusPeople [head_url=" + head_url
				+ ", relation_groupname=" + relation_groupname + ", user_time="
				+ user_time + ", role_id=" + role_id + ", user_nikename="
				+ user_nikename + ", user_status=" + user_status
				+ ", user_email=" + user_email + ", relation_type="
				+ relation_type + ", relation_id=" + relation_id
				+ ", user_byid=" + user_byid + ", user_id=" + user_id
				+ ", user_password=" + user_password + ", relation_time="
				+ relation_time + "]";
	}

}
