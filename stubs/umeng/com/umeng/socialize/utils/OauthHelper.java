/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	/** No platform sign-in exists here. */
	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return false;
	}
}
