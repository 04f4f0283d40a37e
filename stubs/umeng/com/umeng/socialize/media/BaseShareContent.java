/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.media;

/** Text, title, link and picture of one platform's share. */
public class BaseShareContent implements UMediaObject {
	private String mShareContent;
	private String mTitle;
	private String mTargetUrl;
	private UMImage mShareImage;

	public BaseShareContent() {
	}

	public BaseShareContent(UMediaObject media) {
		if (media instanceof UMImage) {
			mShareImage = (UMImage) media;
		}
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	public String getTargetUrl() {
		return mTargetUrl;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}
}
