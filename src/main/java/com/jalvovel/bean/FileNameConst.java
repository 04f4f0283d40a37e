/*
 * Shared file name constants; USER_PROFILE names the preferences file that UserBean opens.
 */
package com.jalvovel.bean;

/**
 * 文件名称常量类
 * 
 */
public class FileNameConst {
	/** 用户信息使用的文件名称*/
	public static final String USER_PROFILE = "user_profile";
	
	public static final String TMP_CACHE_FILE = "tmp_cache_file";
	
}
