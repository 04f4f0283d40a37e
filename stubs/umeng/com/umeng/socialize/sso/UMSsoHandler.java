/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.List;

/** A platform's sign-in handler; addToSocialSDK lists it among the registered handlers. */
public class UMSsoHandler {
	private static final List<UMSsoHandler> sAdded = new ArrayList<UMSsoHandler>();
	private String mTargetUrl;

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	public void addToSocialSDK() {
		sAdded.add(this);
	}
}
