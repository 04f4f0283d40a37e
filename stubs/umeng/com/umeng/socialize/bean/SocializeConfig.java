/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The platforms on the share board and their sign-in handlers. */
public class SocializeConfig {
	private final List<SHARE_MEDIA> mRemoved = new ArrayList<SHARE_MEDIA>();
	private final List<UMSsoHandler> mHandlers = new ArrayList<UMSsoHandler>();

	public void removePlatform(SHARE_MEDIA... platforms) {
		// Only recorded here; Umeng itself hides these from its share board.
		mRemoved.addAll(Arrays.asList(platforms));
	}

	public void setSsoHandler(UMSsoHandler handler) {
		mHandlers.add(handler);
	}
}
