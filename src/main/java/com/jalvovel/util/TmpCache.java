package com.jalvovel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvovel.bean.FileNameConst;

/**
 * Values kept only while a flow such as the password reset is under way.
 */
public class TmpCache {
	private SharedPreferences sp;

	public TmpCache(Context context) {
		sp = context.getSharedPreferences(FileNameConst.TMP_CACHE_FILE, Context.MODE_PRIVATE);
	}

	public void setUserPhone(String phone) {
		// commit() writes before it returns, unlike apply(); its result is not checked.
		sp.edit().putString("user_phone", phone).commit();
	}
}
