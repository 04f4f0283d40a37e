/*
 * Mutable static IDs that ShareLibrary passes to the QQ, QZone and WeChat handlers.
 */
package com.jalvovel.share;

public class ShareConfig {
	public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	
}
