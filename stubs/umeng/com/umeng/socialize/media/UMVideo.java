/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.media;

/** A video link to share. */
public class UMVideo implements UMediaObject {
	private String mUrl;
	private String mTitle;
	private String mThumb;

	public UMVideo(String url) {
		mUrl = url;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setThumb(String thumbUrl) {
		mThumb = thumbUrl;
	}
}
