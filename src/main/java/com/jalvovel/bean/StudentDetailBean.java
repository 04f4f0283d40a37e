/*
 * Serializable summary of one student: name, remaining and monthly class hours, grade, purchase
 * date, sex code, card number and level, with accessors for each private field.
 */
package com.jalvovel.bean;

import java.io.Serializable;

public class StudentDetailBean implements Serializable{
	/**
	 * Fixed at 1, so adding fields keeps older serialized copies loadable, with the new fields at
	 * their defaults.
	 */
	private static final long serialVersionUID = 1L;
	
	private String stuName;//学生姓名
	private String stuBalance;//本月剩余课程  学时数
	private String grade;//学生年级
	private String cardCreateDate;//购买日期
	private int sex;//性別 ; 0 表示女  1 表示 男
	private int currSumNum;//本月共上学时数
	
	private String cardNum;
	private String stulevel;

	/**
	 * Public, not taken by either constructor and without accessors; stays null unless assigned
	 * directly.
	 */
	public String stuLevelName;
	
	/**
	 * Leaves ints at 0, which the sex code reads as female.
	 */
	public StudentDetailBean() {
		super();
	}

	/**
	 * Parameter order differs from field order: sex comes before cardNum and stulevel, and
	 * currSumNum is last, so positional calls must follow this signature.
	 */
	public StudentDetailBean(String stuName, String stuBalance, String grade,
			String cardCreateDate, int sex, String cardNum, String stulevel,
			int currSumNum) {
		super();
		this.stuName = stuName;
		this.stuBalance = stuBalance;
		this.grade = grade;
		this.cardCreateDate = cardCreateDate;
		this.sex = sex;
		this.cardNum = cardNum;
		this.stulevel = stulevel;
		this.currSumNum = currSumNum;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getStuBalance() {
		return stuBalance;
	}

	public void setStuBalance(String stuBalance) {
		this.stuBalance = stuBalance;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCardCreateDate() {
		return cardCreateDate;
	}

	public void setCardCreateDate(String cardCreateDate) {
		this.cardCreateDate = cardCreateDate;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getStulevel() {
		return stulevel;
	}

	public void setStulevel(String stulevel) {
		this.stulevel = stulevel;
	}

	public int getCurrSumNum() {
		return currSumNum;
	}

	public void setCurrSumNum(int currSumNum) {
		this.currSumNum = currSumNum;
	}
}
