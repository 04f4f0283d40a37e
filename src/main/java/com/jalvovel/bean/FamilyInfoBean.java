/*
 * Holds a family member's name, image URL, id and sex code, filled through the constructor or the
 * setters.
 */
package com.jalvovel.bean;

public class FamilyInfoBean {
	
	private String familyName;
	private String imageUrl;
	private String familyId;
	/**
	 * Stored as an int code, whereas CurriculumBean keeps sex as a string.
	 */
	private int sex;
	
	/**
	 * Leaves the strings null and sex 0.
	 */
	public FamilyInfoBean() {
		super();
	}
	
	/**
	 * Arguments map one to one onto the fields in declaration order.
	 */
	public FamilyInfoBean(String familyName, String imageUrl, String familyId,
			int sex) {
		super();
		this.familyName = familyName;
		this.imageUrl = imageUrl;
		this.familyId = familyId;
		this.sex = sex;
	}

	@Override
	public String toString() {
		return "FamilyInfoBean [familyName=" + familyName + ", imageUrl="
				+ imageUrl + ", familyId=" + familyId + ", sex=" + sex + "]";
	}

	public String getFamilyName() {
		return familyName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getFamilyId() {
		return familyId;
	}
	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
	

}
