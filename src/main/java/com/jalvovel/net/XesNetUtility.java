/*
 * Static helpers that sign a request by appending fixed suffixes to a summary string and taking
 * the MD5, plus a header map that sends the constants alongside that signature.
 */
package com.jalvovel.net;

import com.jalvovel.util.DevOption;
import com.jalvovel.util.MD5;

import java.util.HashMap;
import java.util.Map;

public class XesNetUtility {
	public static final int loginType = 0;
	
	public static final String plat = "java";
	public static final String sys = "app";

	private static final int type = 0;
	
	public static final String familyKey = "com.xes.sixt";

	
	public static String getSummaryMD5(String summary) {
		return MD5.getMD5(summary + plat + sys + familyKey);
	}
	
	public static Map<String, String> getHeaderMap(String summary) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("plat", plat);
		map.put("sys", sys);
		map.put("key", familyKey);
		// For summary "abc" this hashes "abcjavaappcom.xes.sixt".
		map.put("appKey", getSummaryMD5(summary));
		return map;
	}

	public static String getFamilyKey(String summary) {
		return MD5.getMD5(summary + familyKey);
	}
	
	// 调试环境与正式环境使用不同的key
	public static String getAppKey(String summary) {
		String key = "";
		// Debug hosts and release hosts hash with different suffixes, so the same summary yields
		// different keys.
		if (DevOption.isDebugHost())
			key = "com.xes.appKey";
		else
			key = "YOUR_APP_KEY";
		return MD5.getMD5(summary + key);
	}
	
	public static String getAppKeyNewStuId(String summary) {
		// Same computation as getFamilyKey.
		return MD5.getMD5(summary + familyKey);
	}
	
	public static String getHeader(String summary) {
		// Identical to the appKey value in the header map.
		return getSummaryMD5(summary);
	}

	public static int getType() {
		return type;
	}
	
	public static int getLoginType() {
		return loginType;
	}
	
	
	
}
