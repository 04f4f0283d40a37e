/*
 * Serializable holder for a version's id, code, description, date and update URL, all public.
 */
package com.jalvovel.bean;

import java.io.Serializable;

public class Version_bea implements Serializable {

	private static final long serialVersionUID = 1L;
	public int ver_id;
	public String ver_code;
	public String ver_content;
	public String ver_date;

	public String upd_url;

}
