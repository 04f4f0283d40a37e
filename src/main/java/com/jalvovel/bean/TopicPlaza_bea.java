/*
 * Serializable topic record exposed only through public fields, extended by Comment_bea.
 */
package com.jalvovel.bean;

import java.io.Serializable;

public class TopicPlaza_bea implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String picture_url;

	/**
	 * Comment_bea declares a field with the same name, so the two values are separate on a comment
	 * instance.
	 */
	public int messages_id;
	public String list_order;
	public String detal_url;
	public String title;

	public String summary;
	public int collections_status;//收藏状态
	public int agree_status; //点赞状态
	public int messages_commentnum;//评论数
    /**
     * Leaves strings null and the status and count fields 0.
     */
    public TopicPlaza_bea() {
	}
    
	@Override
	public String toString() {
		return "TopicPlaza_bea [picture_url=" + picture_url + ", messages_id="
				+ messages_id + ", list_order=" + list_order + ", detal_url="
				+ detal_url + ", title=" + title
				+ ", summary=" + summary + ", collections_status="
				+ collections_status + ", agree_status=" + agree_status
				+ ", messages_commentnum=" + messages_commentnum + "]";
	}
	
	
	
	
}
