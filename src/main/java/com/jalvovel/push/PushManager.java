/*
 * Stores a push on/off flag in a private preferences file named after this class; the flag reads
 * false until set.
 */
package com.jalvovel.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {
	Context mContext;
	SharedPreferences sp;
	SharedPreferences.Editor mEditor;
	public PushManager(Context mContext){
		this.mContext = mContext;
		sp = mContext.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
		// One editor is kept and reused for every commit.
		mEditor = sp.edit(); 
	}
	public void setPush(boolean push) {
		mEditor.putBoolean("push", push).commit();
	}
	public boolean getPush() {
		return sp.getBoolean("push", false);
	}
	
}
