/*
 * Plain holder for a creation date and a count, both kept as strings; the fields are public and
 * also exposed through accessors.
 */
package com.jalvovel.bean;

public class CurrMonthBeans {
	public String createDate;
	public String currNum;
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCurrNum() {
		return currNum;
	}
	public void setCurrNum(String currNum) {
		this.currNum = currNum;
	}
	
}
