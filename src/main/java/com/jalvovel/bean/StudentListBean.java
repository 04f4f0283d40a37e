/*
 * Serializable student list item with id, area code, name, student code and a selection flag.
 */
package com.jalvovel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID, so the derived one shifts with any field change.
 */
public class StudentListBean implements Serializable{
	
	/**
	 * Defaults to false; with the accessor names isSelect and setSelect the bean property is
	 * select.
	 */
	private boolean isSelect;
	private String stuId;
	private String areaCode;
	private String stuName;
	private String stuCode;
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getStuId() {
		return stuId;
	}
	public void setStuId(String stuId) {
		this.stuId = stuId;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getStuCode() {
		return stuCode;
	}
	public void setStuCode(String stuCode) {
		this.stuCode = stuCode;
	}
	@Override
	public String toString() {
		// The selection flag is omitted.
		return "BindStudentListBean [stuId=" + stuId + ", areaCode="
				+ areaCode + ", stuName=" + stuName + ", stuCode=" + stuCode
				+ "]";
	}
	
	/**
	 * Sets the four identifying fields; isSelect starts false.
	 */
	public StudentListBean(String stuId, String areaCode, String stuName,
			String stuCode) {
		super();
		this.stuId = stuId;
		this.areaCode = areaCode;
		this.stuName = stuName;
		this.stuCode = stuCode;
	}

	public StudentListBean() {
		super();
	}
	
	
}
