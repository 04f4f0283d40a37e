/*
 * Serializable message-center entry holding a read flag, content and id as private fields, with
 * public title and mn_creattime fields set directly. The three constructors set none, two or all
 * three of the private fields.
 */
package com.jalvovel.entity;

import java.io.Serializable;

public class MsgCenterBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private boolean isLook;// 是否是已看新消息
	private String msgContent;// 内容
	private int mn_id;// 消息ID
	
	public String title;
	public String mn_creattime;
	
	
	
	public int getMn_id() {
		return mn_id;
	}

	public void setMn_id(int mn_id) {
		this.mn_id = mn_id;
	}

	/**
	 * Leaves isLook false, msgContent null and mn_id 0.
	 */
	public MsgCenterBean(){
		super();
	}
	
	public MsgCenterBean( boolean isLook, String msgContent) {
		super();
		this.isLook = isLook;
		this.msgContent = msgContent;
	}
	
	public MsgCenterBean( boolean isLook, String msgContent, int mn_id) {
		super();
		this.isLook = isLook;
		this.msgContent = msgContent;
		this.mn_id = mn_id;
	}

	/**
	 * Omits the public title and mn_creattime fields.
	 */
	@Override
	public String toString() {
		return "MsgCenterBean [isLook=" + isLook + ", msgContent="
				+ msgContent + ", mn_id=" + mn_id + "]";
	}

	public boolean isLook() {
		return isLook;
	}

	public void setLook(boolean isLook) {
		this.isLook = isLook;
	}

	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	
}
