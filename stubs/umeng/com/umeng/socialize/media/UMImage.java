/* Stand-in for the Umeng social share SDK (not served by any registry): only the members the app calls. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** A picture to share: a drawable resource, a URL or a bitmap. */
public class UMImage implements UMediaObject {
	private Object mSource;
	private String mTitle;
	private String mThumb;

	public UMImage(Context context, int resId) {
		mSource = resId;
	}

	public UMImage(Context context, String url) {
		mSource = url;
	}

	public UMImage(Context context, Bitmap bitmap) {
		mSource = bitmap;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setThumb(String thumbUrl) {
		mThumb = thumbUrl;
	}
}
