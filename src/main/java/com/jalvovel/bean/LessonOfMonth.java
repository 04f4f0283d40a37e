/*
 * Pairs a subject name with a count, both strings, through public fields or accessors.
 */
package com.jalvovel.bean;

public class LessonOfMonth {
	public String currNum;
	public String subName;
	public String getCurrNum() {
		return currNum;
	}
	public void setCurrNum(String currNum) {
		this.currNum = currNum;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
}
