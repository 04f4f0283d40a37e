/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

/**
 * Shares through Android's own share chooser: the text, followed by the link of the share media
 * last set. No third-party platform is reached; those calls report an error or do nothing.
 */
public class UMSocialService {
	private final SocializeConfig mConfig = new SocializeConfig();
	private String mShareContent;
	private UMediaObject mShareMedia;

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		mShareMedia = media;
	}

	public void openShare(Activity activity, boolean silent) {
		shareTo(activity, mShareContent, null);
	}

	/** Opens the system share chooser with text and the media's link. */
	public void shareTo(Activity activity, String text, byte[] image) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		String body = text == null ? "" : text;
		if (mShareMedia instanceof BaseShareContent) {
			BaseShareContent content = (BaseShareContent) mShareMedia;
			send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
			if (content.getTargetUrl() != null) {
				body = body + " " + content.getTargetUrl();
			}
		}
		send.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(send, null));
	}

	public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		postShare(context, platform, listener);
	}

	/** No platform can be reached here: the listener hears a failure code. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, SocializeListeners.NOT_REACHED, null);
		}
	}

	public void postShareMulti(Context context, SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(new MultiStatus(), SocializeListeners.NOT_REACHED, null);
		}
	}

	/** Sign-in is not available: the listener hears an error. */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(new SocializeException("sign-in is not available"), platform);
	}
}
