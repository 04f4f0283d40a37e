/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.utils;

public class Log {
	/** Whether the SDK logs. */
	public static boolean LOG = false;
}
