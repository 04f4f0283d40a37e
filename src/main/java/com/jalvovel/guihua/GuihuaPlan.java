/*
 * Public mutable fields for one entry: curDate, curId, curName, isAffirm and viewType.
 */
package com.jalvovel.guihua;

public class GuihuaPlan {

	public String curDate;
	public String curId;
	public String curName;
	public String isAffirm;
	public int viewType;

}
