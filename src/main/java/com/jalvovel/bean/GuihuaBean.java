package com.jalvovel.bean;

import com.jalvovel.guihua.GuihuaPlan;

import java.util.List;

/**
 * 规划实体类
 */
public class GuihuaBean {
	/** 规划id*/
	public String planningId;
	/** 规划名称*/
	public String planningName;
	/** 规划类型*/
	public String planningType;
	/** 规划计划列表*/
	public List<GuihuaPlan> curriculumPlans;
}
