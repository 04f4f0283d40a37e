/*
 * Keeps one session string in a private preferences file under a single key, and each set replaces
 * the last; reading before any set returns an empty string.
 */
package com.jalvovel.net;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
	// Share Preferences
	Context mContext;
	/**
	 * Context.MODE_PRIVATE, so the file is readable only by this app.
	 */
	SharedPreferences sp;
	private static final String FILE_NAME = "session_name";
	private static final String KEY_STRING = "key";

	public SessionManager(Context mContext) {
		super();
		this.mContext = mContext;
		sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public void setSession(String key) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(KEY_STRING, key);
		// commit writes synchronously on the calling thread.
		edit.commit();
	}

	public String getSession() {
		return sp.getString(KEY_STRING, "");
	}
}
