/*
 * Static helpers for topic text and sharing. setContent and getDecodeBase64String both try Base64
 * decoding and fall back when it throws or gives empty text.
 */
package com.jalvovel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.share.ShareLibrary;
import com.jalvovel.util.Util;

@SuppressLint("DefaultLocale")
public class TopicAdapter {

	public static String getHeaderIconUrl(String url) {
		return url;
	}

	/**
	 * A null topic is ignored; otherwise a ShareLibrary is built for it and quickShare is started.
	 */
	public static void share(Context context, TopicPlaza_bea topicPlaza) {
		if (topicPlaza != null) {
			ShareLibrary library = ShareLibrary.create(context, topicPlaza);
			library.quickShare();
		}

	}

	/**
	 * Makes web URLs clickable links. Decoded text is shown, and empty decoded text becomes a
	 * single space. If decoding throws, the raw value is shown, or a space when the raw value is
	 * empty.
	 */
	public static void setContent(TextView textView, String value) {
		textView.setAutoLinkMask(Linkify.WEB_URLS);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		try {
			String decoded = Util.decodeBase64String(value);
			if (TextUtils.isEmpty(decoded)) {
				textView.setText(" ");
			} else {
				textView.setText(decoded);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (TextUtils.isEmpty(value)) {
				textView.setText(" ");
			} else {
				textView.setText(value);
			}
		}
	}

	/**
	 * Unlike setContent, this never returns the raw input. If decoding throws, empty input gives a
	 * space and non-empty input gives an empty string.
	 */
	public static String getDecodeBase64String(String str) {
		String decoded = "";
		try {
			decoded = Util.decodeBase64String(str);
			if (TextUtils.isEmpty(decoded)) {
				decoded = " ";
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (TextUtils.isEmpty(str)) {
				decoded = " ";
			}
		}
		return decoded;
	}
}
