/*
 * Serializable schedule entry with public fields for student, course times, subject and
 * attendance; only a few getters exist, and getSex turns the stored code into a label.
 */
package com.jalvovel.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一对多课表实体类
 */
public class CurriculumBean implements Serializable{
	public String date;
	public String name;
	public String sex;
	public String id;
	public String curDate;
	public String curStartTime;
	public String curEndTime;
	public String subjectId;
	public String subjectName;
	public boolean isReading;
	public String curDeptName;
	public String currId;
	/** 课程总共多少分钟*/
	public int currTotalMinutes;
	public int curAttendanceStatus;
	public int gradeId;
	
	/**
	 * TextUtils.equals accepts null, so null or any value other than "1" yields the female label.
	 */
	public String getSex() {
		return TextUtils.equals(sex, "1")?"男":"女";
	}
	
	public String getSubjectName() {
		return subjectName;
	}

	public String getCurDate() {
		return curDate;
	}

	public String getCurStartTime() {
		return curStartTime;
	}

	public String getCurEndTime() {
		return curEndTime;
	}
}
