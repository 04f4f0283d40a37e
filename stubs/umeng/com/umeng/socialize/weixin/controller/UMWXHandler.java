/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** WeChat friends, or with setToCircle(true) WeChat moments. */
public class UMWXHandler extends UMSsoHandler {
	private boolean mToCircle;

	public UMWXHandler(Context context, String appId) {
	}

	public void setToCircle(boolean toCircle) {
		mToCircle = toCircle;
	}
}
